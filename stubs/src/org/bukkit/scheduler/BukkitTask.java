// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.scheduler;

// A scheduled task, as the scheduler hands it to the task itself
public interface BukkitTask {
    void cancel();
}
