// Stands in for the Bukkit server API.
package org.bukkit;

public enum Material {
	/**
	 * Only three of Bukkit's materials are defined here.
	 */
	AIR(64), POTION(1), STONE(64);

	private final int maxStackSize;

	Material(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}
}
