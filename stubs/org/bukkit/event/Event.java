/*
 * Stand-in for Bukkit's event: anything the plugin manager hands to listeners.
 */
package org.bukkit.event;

public abstract class Event {
}
