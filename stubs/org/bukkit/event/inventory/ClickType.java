/*
 * Stand-in for Bukkit's kinds of inventory click.
 */
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT
}
