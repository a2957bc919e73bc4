// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.event.entity;

// The stand-in server never calls it
public class EntityDeathEvent {
}
