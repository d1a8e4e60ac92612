/*
 * Stand-in for Bukkit's owner of an inventory.
 */
package org.bukkit.inventory;

public interface InventoryHolder {
}
