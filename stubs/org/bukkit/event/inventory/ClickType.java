package org.bukkit.event.inventory;

/**
 * Stand-in for Bukkit's kinds of inventory click.
 */
public enum ClickType {
    LEFT, RIGHT, SHIFT_LEFT
}
