// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.plugin.java.JavaPlugin;

// A tick counter: Server.tick() runs what is due
public class BukkitScheduler {
    final List<BukkitRunnable> tasks = new ArrayList<>();
    long currentTick;

    public void runTaskTimer(JavaPlugin plugin, Consumer<BukkitTask> task, long delay, long period) {
        new BukkitRunnable() {
            @Override
            public void run() {
                task.accept(this);
            }
        }.runTaskTimer(plugin, delay, period);
    }

    public List<BukkitTask> getPendingTasks() {
        return new ArrayList<>(tasks);
    }

    public void tick() {
        currentTick++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (task.nextTick > currentTick || !tasks.contains(task)) continue;
            // A task whose period is 0 runs once here, unlike Bukkit, which turns a timer period
            // of 0 into 1 and repeats every tick.
            if (task.period > 0) task.nextTick += task.period;
            else tasks.remove(task);
            task.run();
        }
    }
}
