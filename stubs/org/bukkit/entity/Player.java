// Stands in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name) {
		super(name, false);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		// Always slot 0 here; Bukkit returns the item in the selected hotbar slot.
		ItemStack held = inventory.getContents()[0];
		return held == null ? new ItemStack(Material.AIR, 0, (short) 0) : held;
	}
}
