package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's plugin as the server sees it.
 */
public interface Plugin {

    String getName();

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
