// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SLIME, PHANTOM, FIREBALL, ARROW, DROPPED_ITEM
}
