// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit;

public enum Material {
    AIR, STONE, FIRE, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS, DIAMOND_SWORD, DIAMOND, GOLDEN_APPLE;

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public boolean isSolid() {
        return this == STONE;
    }
}
