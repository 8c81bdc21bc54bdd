// Stands in for the Bukkit server API.
package org.bukkit.inventory.meta;

/**
 * Declares none of Bukkit's ItemMeta methods.
 */
public interface ItemMeta {
}
