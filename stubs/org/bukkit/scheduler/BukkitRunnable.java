// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private boolean cancelled;

    /**
     * A delay below 1 never runs here, while Bukkit runs such a task on the next tick.
     */
    public void runTaskLater(JavaPlugin plugin, long delay) { plugin.getServer().schedule(() -> { if (!cancelled) { run(); } }, delay); }
    public void cancel() { cancelled = true; }
}
