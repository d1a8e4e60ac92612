/*
 * Stand-in for Bukkit's plugin as the server sees it.
 */
package org.bukkit.plugin;

public interface Plugin {

    String getName();

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
