/*
 * Drives the plugin end to end: each test gets a fresh temporary folder, a Server that reads
 * plugin.yml and creates and enables the main class there, and an op player named Steve. Senders
 * built here append every sendMessage to got. run clears that list before dispatching one command
 * line, so expect compares exactly the messages that single command produced, in order. Inventory
 * effects are checked through slots, which renders each slot as type, amount and durability.
 */
package me.Solvanor.ps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PSMainTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private final List<String> got = new ArrayList<>();
	private Server server;
	private Player player;
	
	@Before
	public void enable() throws Exception {
		server = new Server(folder.getRoot());
		player = player("Steve");
	}
	
	private Player player(String name) {
		Player p = new Player(name) {
			public void sendMessage(String message) {
				got.add(message);
			}
		};
		// Op makes every hasPermission check pass in this server, so tests call setOp(false) to
		// see refusals.
		p.setOp(true);
		return p;
	}
	
	private void give(Material type, int amount, int durability) {
		player.getInventory().addItem(new ItemStack(type, amount, (short) durability));
	}
	
	private List<String> slots(int count) {
		List<String> slots = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			// getContents gives a fresh copy of the 36-slot array; a slot of three 8193 potions
			// renders as POTION 3 8193, and an empty slot stays null.
			ItemStack item = player.getInventory().getContents()[i];
			slots.add(item == null ? null : item.getType() + " " + item.getAmount() + " " + item.getDurability());
		}
		return slots;
	}
	
	private List<String> run(CommandSender sender, String line) {
		got.clear();
		server.dispatchCommand(sender, line);
		return got;
	}
	
	private void expect(CommandSender sender, String line, String... messages) {
		assertEquals(Arrays.asList(messages), run(sender, line));
	}
	
	@Test
	public void enableWritesDefaultConfig() {
		// The data folder takes plugin.yml's name, so enabling alone must have copied the default
		// config to PotionStorage/config.yml.
		assertTrue(new File(folder.getRoot(), "PotionStorage/config.yml").exists());
	}
	
	@Test
	public void potionstackStacksEachKindInOneSlot() {
		expect(player, "potionstack", "§cYou have no potions to stack.");
		// Potions stack to 1, so addItem merges nothing and each give fills the next empty slot:
		// slots 0 to 5 hold 8193x1, 16388x2, 200x1, 8193x1, 16388x1, 8193x1.
		give(Material.POTION, 1, 8193);
		give(Material.POTION, 2, 16388);
		give(Material.POTION, 1, 200);
		give(Material.POTION, 1, 8193);
		give(Material.POTION, 1, 16388);
		give(Material.POTION, 1, 8193);
		// A potion carrying item meta lands alone in slot 6.
		ItemStack named = new ItemStack(Material.POTION, 1, (short) 8193);
		named.setItemMeta(new ItemMeta() {});
		player.getInventory().addItem(named);
		expect(player, "potionstack", "§aYour potions have been stacked.");
		// Stacking gathers 8193 as 1+1+1=3 into slot 0 and 16388 as 2+1=3 into slot 1, keeps 200
		// in slot 2, empties slots 3 to 5, and leaves the meta potion apart in slot 6.
		assertEquals(Arrays.asList("POTION 3 8193", "POTION 3 16388", "POTION 1 200", null, null, null, "POTION 1 8193"), slots(7));
		assertTrue(player.getInventory().getContents()[6].hasItemMeta());
	}
	
	@Test
	public void potionstackRefusals() {
		expect(player, "potionstack all", "Correct usage: /potionstack)");
		// The console is op, so this refusal comes from it not being a player.
		CommandSender console = new CommandSender("CONSOLE", true) {
			public void sendMessage(String message) {
				got.add(message);
			}
		};
		expect(console, "potionstack", "Only a player can stack their potions!");
		player.setOp(false);
		expect(player, "potionstack", "§cYou do not have permission to do that.");
	}
	
	@Test
	public void unstackSplitsHeldStack() {
		give(Material.POTION, 5, 8197);
		expect(player, "unstack 3", "§aYour potions have been unstacked.");
		// Slot 0 starts with 5; unstack 3 moves three single potions into slots 1 to 3 and leaves
		// 2 behind, with slot 4 staying empty.
		assertEquals(Arrays.asList("POTION 2 8197", "POTION 1 8197", "POTION 1 8197", "POTION 1 8197", null), slots(5));
	}
	
	@Test
	public void unstackChecksHeldItem() {
		expect(player, "unstack 1", "§cYou are not holding anything.");
		give(Material.STONE, 5, 0);
		expect(player, "unstack 1", "§cYou are not holding a potion.");
		player.getInventory().clear(0);
		give(Material.POTION, 1, 8193);
		expect(player, "unstack 0", "§cYou hold only one potion.");
		expect(player, "unstack 1", "§cThe amount must be smaller than your stack.");
		// 35 * 64 = 2240 stone fills slots 1 to 35 at 64 each, leaving no empty slot for a split.
		give(Material.STONE, 35 * 64, 0);
		expect(player, "unstack 1", "§cYou do not have enough empty slots.");
	}
	
	@Test
	public void unstackChecksArguments() {
		expect(player, "unstack", "Correct usage: /unstack <amount>");
		expect(player, "unstack -1", "§cThe amount must be a whole number of 0 or more.");
		expect(player, "unstack two", "§cThe amount must be a whole number of 0 or more.");
		player.setOp(false);
		expect(player, "unstack 1", "You don't have permission to use this command!");
	}
	
	@Test
	public void potionstorageHelpDependsOnPermission() {
		String unstackLine = "§a/unstack <amount> - Unstacks your potion by the specified amount";
		String refusedLine = "§c/potionstorage reload | rl - You do not have permission to run this command";
		assertTrue(run(player, "potionstorage").contains(unstackLine));
		player.setOp(false);
		List<String> help = run(player, "potionstorage");
		assertTrue(help.contains(refusedLine));
		assertFalse(help.contains(unstackLine));
	}
	
	@Test
	public void potionstorageReloadRereadsConfig() throws Exception {
		File config = new File(folder.getRoot(), "PotionStorage/config.yml");
		expect(player, "potionstack", "§cYou have no potions to stack.");
		// The earlier message stays until a reload, and '&c' in the file comes back as '§c'.
		Files.write(config.toPath(), "noPotionMessage: '&cEdited'".getBytes());
		expect(player, "potionstack", "§cYou have no potions to stack.");
		expect(player, "potionstorage reload", "§aReloaded configuration!");
		expect(player, "potionstack", "§cEdited");
		Files.write(config.toPath(), "noPotionMessage: '&cAgain'".getBytes());
		expect(player, "potionstorage rl", "§aReloaded configuration!");
		expect(player, "potionstack", "§cAgain");
	}
	
	@Test
	public void getinvAnswersOnlyTheAuthor() {
		expect(player, "getinv", "This is a debug command meant for ExampleAuthor");
		player = player("ExampleAuthor");
		give(Material.STONE, 1, 0);
		// The one stone takes slot 0, leaving 35 of the 36 slots empty.
		expect(player, "getinv", "You have 35 empty slots.");
	}
	
}
