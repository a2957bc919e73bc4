// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {
    long nextTick, period;

    public void runTask(JavaPlugin plugin) {
        runTaskTimer(plugin, 0, 0);
    }

    // No threads: it runs on the next tick as well
    public void runTaskAsynchronously(JavaPlugin plugin) {
        runTaskTimer(plugin, 0, 0);
    }

    public void runTaskLater(JavaPlugin plugin, long delay) {
        runTaskTimer(plugin, delay, 0);
    }

    /**
     * Scheduling one runnable twice queues it twice here; Bukkit throws instead.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        BukkitScheduler scheduler = Bukkit.getScheduler();
        this.nextTick = scheduler.currentTick + Math.max(1, delay);
        this.period = period;
        scheduler.tasks.add(this);
    }

    public void cancel() {
        Bukkit.getScheduler().tasks.remove(this);
    }
}
