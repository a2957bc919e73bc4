// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH
}
