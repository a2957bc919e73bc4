// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.event;

public interface Listener {
}
