// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit;

public enum Color {
    RED
}
