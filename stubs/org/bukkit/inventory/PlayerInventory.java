// Stands in for the Bukkit server API.
package org.bukkit.inventory;

public class PlayerInventory {
	private final ItemStack[] items = new ItemStack[36];

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void clear(int index) {
		items[index] = null;
	}

	public void addItem(ItemStack item) {
		int left = item.getAmount();
		for (ItemStack slot : items) {
			// Matches on type and durability alone, where Bukkit's isSimilar also compares item
			// meta.
			if (slot != null && slot.getType() == item.getType() && slot.getDurability() == item.getDurability()) {
				int moved = Math.max(0, Math.min(left, item.getType().getMaxStackSize() - slot.getAmount()));
				slot.setAmount(slot.getAmount() + moved);
				left -= moved;
			}
		}
		for (int i = 0; i < items.length && left > 0; i++) {
			if (items[i] == null) {
				items[i] = item.clone();
				items[i].setAmount(Math.min(left, 64));
				left -= items[i].getAmount();
			}
		}
	}
}
