/*
 * Bukkit plugin that merges potion stacks in a player's inventory and splits a held potion stack
 * into single potions. onCommand routes each command name to a helper: potionStackRun tallies
 * metadata-free potions by durability, clears their slots and re-adds one stack per durability,
 * while potionUnstackRun peels potions off the held stack. Player-facing text is mostly read from
 * the plugin config by key, with each "&" turned into "§" as a colour code. onEnable registers a
 * PSListener bound to this instance and writes the default config if none exists.
 */
package me.Solvanor.ps;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class PSMain extends JavaPlugin {

	public void onEnable() {
		log("Potion Storage is starting...");
		log("Building methods...");
		log("Generating potion logic...");
		log("Adding finishing touches...");
		log("Potion Storage has been enabled!");
		getServer().getPluginManager().registerEvents(new PSListener(this), this);
		
		this.saveDefaultConfig();
	}
	
	public void log(String msg) {
		getLogger().info(msg);
	}
	
	public void onDisable() {
		log("Potion Storage disabling...");
		log("Potion Storage disabled!");
	}
	
	/**
	 * Counts the non-null entries from getContents and subtracts that count from 36, so an
	 * inventory with 10 filled entries reports 26 empty slots.
	 */
	public int getEmptySlots(Player player) {
		PlayerInventory inv = player.getInventory();
		ItemStack[] content = inv.getContents();
		int i = 0;
		for (ItemStack item : content) {
			
			if (item != null)
			{
				i++;
			}
			
		}
		return 36-i;
	}
	
	/**
	 * Returns true only when parseInt accepts the whole string; null also ends in
	 * NumberFormatException, so it yields false.
	 */
	public boolean isInteger(String value) {
		try
		{
			Integer.parseInt(value);
			return true;
		}
		catch (NumberFormatException nfe)
		{
			return false;
		}
	}
	
	/**
	 * Checks run in a fixed order (something held, enough free slots, amount below the stack size,
	 * item is a potion, stack above one), and the first failing check picks the config message
	 * that is sent.
	 */
	public void potionUnstackRun(Player p, int amount) {
		if (!(p.getItemInHand().getType()==Material.AIR)) {
		
			// Each split-off potion is added as its own single item, so at least amount empty
			// slots are required before anything changes.
			if (amount <= getEmptySlots(p)) {
			
				if (amount < p.getItemInHand().getAmount()) {
				
					boolean potion_flag = false;
					ItemStack heldItem = p.getItemInHand();
					if (heldItem.getType() == Material.POTION) {
						if (heldItem.getAmount() > 1) {
							//We are ready to unstack
							int amt = heldItem.getAmount();
							int stk = amt-amount;

							// With 5 held and amount 3, the held stack drops to 2 and the loop
							// below adds three single potions.
							p.getItemInHand().setAmount(stk);
							// The clone is set to 1 and reused for every addItem call, so the held
							// stack keeps its reduced count. An amount of 0 passes every check and
							// only sends the success message.
							ItemStack potion = heldItem.clone();
							potion.setAmount(1);
							for (int x=0;x<amount;x++) {
								p.getInventory().addItem(potion);
							}
							potion_flag = true;
						}
						else {
							p.sendMessage(getConfig().getString("noPotionStackMessage").replaceAll("&","§"));
						}
						
						if (potion_flag) {
							p.sendMessage(getConfig().getString("unstackSuccesfulMessage").replaceAll("&","§"));
							return;
						}
					}
					else {
						p.sendMessage(getConfig().getString("notPotionMessage").replaceAll("&","§"));
					}
				}
				else {
					p.sendMessage(getConfig().getString("amountLargerThanStackMessage").replaceAll("&","§"));
				}
			
			}
			else {
				p.sendMessage(getConfig().getString("noInventorySpaceMessage").replaceAll("&","§"));
			}
		}
		else {
			p.sendMessage(getConfig().getString("noItemInHandMessage").replaceAll("&","§"));
		}	
	}
	
	public void potionStackRun(int argLength, Player p) {
		// Any argument at all skips stacking and only prints the usage line.
		if (argLength == 0) {
			//Assemble list of potion durability values: 0-99, 8000-8999, 16000-16999, 32000-32765
			short[] potion_types = new short[2866];
			short k = 0;
			short l = 0;
			// Stores k before advancing it and jumps over each gap, giving 100 + 1000 + 1000 + 766
			// = 2866 values, which fills the array exactly; the loop stops once 32765 is stored.
			do {
				potion_types[l++] = k++;
				if (k==100) {
					k=8000;
				}
				if (k==9000) {
					k=16000;
				}
				if (k==17000) {
					k=32000;
				}
			}
			while (k!=32766);
			
			int potion_amt[] = new int[potion_types.length];
			boolean potion_flag = false;
			
			//Loop through entire inventory
			ItemStack[] inventory_contents = p.getInventory().getContents();
			for (int i=0;i<inventory_contents.length;i++) {
				ItemStack item = inventory_contents[i];
				if (item != null) {
					if (item.getType().equals(Material.POTION) && !item.hasItemMeta()) {
						short potion_type = item.getDurability();
				
						// The durability is looked up by linear scan, and the matching index
						// gathers the stack's count while its slot is emptied, so the potions
						// exist only in the tally until they are re-added below.
						for (int j=0;j<potion_types.length;j++) {
							if (potion_type==potion_types[j]) {
								potion_amt[j] = potion_amt[j] + item.getAmount();
								// Potions whose durability is not in the table, or that carry item
								// meta, are left in their slots.
								p.getInventory().clear(i);
							}
						}
					}
				}
			}
			//See how many we have of each potion
			for (int j=0;j<potion_types.length;j++) {
				// Each nonzero tally becomes one new potion stack with that durability; for
				// example, three single potions of the same durability come back as one stack of
				// 3.
				if (potion_amt[j] > 0) {
					ItemStack potions = new ItemStack(Material.POTION, potion_amt[j], potion_types[j]);
					
					p.getInventory().addItem(potions);
					potion_flag = true;
				}
			}
			if (potion_flag)
				p.sendMessage(getConfig().getString("potionStackMessage").replaceAll("&","§"));
			else
				p.sendMessage(getConfig().getString("noPotionMessage").replaceAll("&","§"));
			return;
				
		}
		
		p.sendMessage("Correct usage: /potionstack)");
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		if (command.getName().equalsIgnoreCase("potionstack")) {
			
			if (sender instanceof Player) {
				
				// Stacking is allowed either by the permission node or by operator status.
				if (sender.hasPermission("potionstorage.stack") || sender.isOp()) {
					Player p = (Player) sender;
					
					potionStackRun(args.length, p);
					return true;
				}
				else {
					sender.sendMessage(getConfig().getString("noPermissionMessage").replaceAll("&","§"));
				}
			}
			else {
				sender.sendMessage("Only a player can stack their potions!");
				return false;
			}
		
		}
		else if (command.getName().equalsIgnoreCase("potionstorage")) {
			if (sender instanceof Player) {
				// Zero or two or more arguments show the help text, and the reload line differs by
				// whether the sender may reload.
				if (args.length != 1) {
					if (sender.hasPermission("potionstorage.reload") || sender.isOp()) {
						sender.sendMessage(ChatColor.GREEN + "Potion Storage created by ExampleAuthor");
						sender.sendMessage(ChatColor.GREEN + "Commands:");
						sender.sendMessage(ChatColor.GREEN + "/potionstack - Stacks potions in inventory");
						sender.sendMessage(ChatColor.GREEN + "/unstack <amount> - Unstacks your potion by the specified amount");
						sender.sendMessage(ChatColor.GREEN + "/potionstorage - Shows this help menu");
						sender.sendMessage(ChatColor.GREEN + "/potionstorage reload | rl - Reloads potion storage config");
					}
					else {
						sender.sendMessage(ChatColor.GREEN + "Potion Storage created by ExampleAuthor");
						sender.sendMessage(ChatColor.GREEN + "Commands:");
						sender.sendMessage(ChatColor.GREEN + "/potionstack - Stacks potions in inventory");
						sender.sendMessage(ChatColor.GREEN + "/potionstorage - Shows this help menu");
						sender.sendMessage(ChatColor.RED + "/potionstorage reload | rl - You do not have permission to run this command");
					}
					return true;
				}
				else { 
					if (args.length == 1) {
						// A single argument other than reload or rl, or sent without reload
						// rights, gets no message and falls through to false.
						if ((args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl"))
								&& (sender.hasPermission("potionstorage.reload") || sender.isOp())) {
							reloadConfig();
							sender.sendMessage(ChatColor.GREEN + "Reloaded configuration!");
							return true;
						}
					}
				}
			}
		}
		else if (command.getName().equalsIgnoreCase("getinv")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				
				// The name check is case-sensitive against a fixed player name; everyone else gets
				// the refusal line.
				if (p.getName().equals("ExampleAuthor"))
					p.sendMessage("You have " + getEmptySlots(p) + " empty slots.");
				else
					p.sendMessage("This is a debug command meant for ExampleAuthor");
				
			}
			else {
				sender.sendMessage("Only players can issue that command!");
			}
		
		}
		else if (command.getName().equalsIgnoreCase("unstack")) {
			if (sender instanceof Player) {
				// Unlike the other commands, unstacking has no operator fallback and needs the
				// permission node.
				if (sender.hasPermission("potionstorage.unstack")) {
					if (args.length == 0 || args.length > 1) {
						sender.sendMessage("Correct usage: /unstack <amount>");
					}
					else if (args.length == 1) {
						// The argument must parse as an int and be zero or more; negative or
						// non-numeric input gets the config error message.
						if (isInteger(args[0]) && Integer.parseInt(args[0]) >= 0) {
							//We are ready to unstack
							Player p = (Player) sender;
						
							potionUnstackRun(p, Integer.parseInt(args[0]));
							return true;
						
						}
						else {
							sender.sendMessage(getConfig().getString("argNeedsToBeAmountMessage").replaceAll("&","§"));
						}
					}
				}
				else {
					sender.sendMessage("You don't have permission to use this command!");
				}
			}
			else {
				sender.sendMessage("Only players can unstack their potions!");
			}
		}
		// Refusals and /getinv return false.
		return false;
	}
	
}
