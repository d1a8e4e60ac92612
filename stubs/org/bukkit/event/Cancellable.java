package org.bukkit.event;

/**
 * Stand-in for Bukkit's cancellable event: the server skips its default action once cancelled.
 */
public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
