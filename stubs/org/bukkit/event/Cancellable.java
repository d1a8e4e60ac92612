/*
 * Stand-in for Bukkit's cancellable event: the server skips its default action once cancelled.
 */
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
