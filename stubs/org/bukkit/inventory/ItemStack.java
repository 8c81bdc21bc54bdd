// Stands in for the Bukkit server API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private final short durability;
	private ItemMeta meta;

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		// The meta is shared with the copy; Bukkit's clone copies it.
		copy.meta = meta;
		return copy;
	}
}
