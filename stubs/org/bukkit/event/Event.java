package org.bukkit.event;

/**
 * Stand-in for Bukkit's event: anything the plugin manager hands to listeners.
 */
public abstract class Event {
}
