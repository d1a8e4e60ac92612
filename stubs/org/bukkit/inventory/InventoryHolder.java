package org.bukkit.inventory;

/**
 * Stand-in for Bukkit's owner of an inventory.
 */
public interface InventoryHolder {
}
