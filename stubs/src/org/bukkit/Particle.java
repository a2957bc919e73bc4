// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit;

public enum Particle {
    REDSTONE, SPELL_MOB, SMOKE_LARGE, EXPLOSION_LARGE, SNOWFLAKE, CLOUD, SNOWBALL, HEART, SPELL_INSTANT, BLOCK_CRACK,
    VILLAGER_HAPPY, PORTAL, FLAME, SPELL_WITCH;

    // The colour and size of red dust, which only the client draws
    public static class DustOptions {
        /**
         * Unlike Spigot, keeps neither colour nor size.
         */
        public DustOptions(Color color, float size) {
        }
    }
}
