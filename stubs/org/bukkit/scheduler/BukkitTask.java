/*
 * Stand-in for Bukkit's scheduled task: runs at its tick, then every period ticks if it repeats.
 */
package org.bukkit.scheduler;

public class BukkitTask {

    private final Runnable runnable;
    private final long period;
    private long nextRun;
    private boolean cancelled;

    BukkitTask(Runnable runnable, long nextRun, long period) {
        this.runnable = runnable;
        this.nextRun = nextRun;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Runs the task if it is due at this tick; true once it is done for good.
     */
    boolean tick(long currentTick) {
        if (!cancelled && nextRun == currentTick) {
            runnable.run();
            if (period > 0) nextRun += period;
            else cancelled = true;
        }
        return cancelled;
    }
}
