// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.event.player;

// The stand-in server never calls it
public class PlayerQuitEvent {
}
