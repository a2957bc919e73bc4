// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, SLOW, SLOW_DIGGING, INCREASE_DAMAGE, DAMAGE_RESISTANCE, REGENERATION, POISON, BLINDNESS, WEAKNESS, CONFUSION,
    INVISIBILITY;

    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return null;
    }
}
