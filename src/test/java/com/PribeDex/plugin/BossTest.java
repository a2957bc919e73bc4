/*
 * Plays boss fights on the server that ServerTest starts. A boss is summoned with /summonboss and
 * players are moved by a console tp. Time passes only through seconds(), so the order and length
 * of those calls decide which skills, minion waves and respawns have happened at each assertion.
 * The last test restarts the server once for every skill effect with a one-boss config. It checks
 * each effect, then checks that the boss and world are put back.
 */
package com.PribeDex.plugin;

import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class BossTest extends ServerTest {
    /**
     * Where Steve stands and each boss appears, as the location's toString prints it.
     */
    static final String SPAWN = "(0.5, 64.0, 0.5)";

    /**
     * Moves a player to (x, 64, 0.5), on the same line as the spawn, so his distance from the boss
     * is x − 0.5: tp("Alex", 25) puts Alex 24.5 blocks away.
     */
    void tp(String who, double x) {
        server.command(Bukkit.getConsoleSender(), "tp " + who + " " + x + " 64 0.5");
    }

    @Test
    void theBossIsLeashedTargetsSummonsMinionsDiesAndRespawns() {
        Player alex = server.join("Alex");
        server.command(steve, "/summonboss zombie_king");
        tp("Alex", 25);
        Mob boss = (Mob) boss("§4Zombie King");
        // One tick (0.05 × 20), so target and guards are checked after the first server tick.
        seconds(0.05);
        assertEquals(steve, boss.getTarget());
        assertEquals(3, named("§7Zombie Guard").size());
        assertTrue(named("§7Zombie Guard").stream().allMatch(minion -> ((Mob) minion).getTarget() instanceof Player));

        // With the configured maximum of 300, 150 is half, which the bar must show as progress
        // 0.5.
        boss.setHealth(150);
        // 31 blocks from the spawn; one second later the boss must be back at SPAWN.
        boss.teleport(new Location(boss.getWorld(), 31.5, 64, 0.5));
        seconds(1);
        BossBar bar = server.getBossBars().get(0);
        assertEquals(0.5, bar.getProgress());
        assertEquals(SPAWN, boss.getLocation().toString());
        seconds(30);
        assertEquals(6, named("§7Zombie Guard").size());

        // Killed after its first respawn time: its tasks end, it drops its loot and is summoned at the next one
        seconds(270);
        // The console kill command is given the boss's index in the world's entity list.
        server.command(Bukkit.getConsoleSender(), "kill " + steve.getWorld().getEntities().indexOf(boss));
        seconds(30);
        // About 331 s have now passed; the dead boss's bar has no players and its guards are gone.
        assertTrue(bar.getPlayers().isEmpty());
        assertTrue(named("§7Zombie Guard").isEmpty());
        assertTrue(log.contains("Boss zombie_king is dead or removed. Stopping skills."));
        assertTrue(steve.getWorld().getEntities().stream().anyMatch(entity -> entity instanceof Item item
                && item.getItemStack().getType() == Material.DIAMOND && item.getItemStack().getAmount() == 5));
        assertEquals(1, Bukkit.getScheduler().getPendingTasks().size());

        // At about 601 s the boss is back at SPAWN with a second bar, shown to both players.
        seconds(270);
        assertEquals(SPAWN, boss("§4Zombie King").getLocation().toString());
        assertEquals(List.of(steve, alex), server.getBossBars().get(1).getPlayers());
    }

    @Test
    void theSkillIsAnnouncedAndWorksWithinItsRadius() {
        Player alex = server.join("Alex");
        server.command(steve, "/summonboss king_slime");
        // Alex stands 9 blocks from the boss, and the assertions below show the skill did not
        // reach him.
        tp("Alex", 9.5);
        seconds(0.05);
        String announcement = steve.getMessages().get(steve.getMessages().size() - 1);
        assertTrue(announcement.contains("\"text\":\"§pBoss: §r\"},{\"color\":\"red\",\"text\":\"§aKing Slime\"}"));
        assertTrue(announcement.contains("\"text\":\"§pSkill used: §r\"},{\"color\":\"red\",\"text\":\"§2Sticky Trap\"}"));
        assertEquals(100, steve.getPotionEffect(CONFUSION).getDuration());
        assertEquals(1, alex.getMessages().size());
        assertFalse(on(alex, CONFUSION));
    }

    @Test
    void onlyTheBossesOwnFireballsSetPlayersAlight() {
        Player alex = server.join("Alex");
        server.command(steve, "/summonboss zombie_king");
        tp("Steve", 3.5);
        tp("Alex", 30.5);
        // Alex's own fireball falls at his feet, as the boss's flies at Steve
        alex.launchProjectile(Fireball.class).setDirection(new Vector(0, -1, 0));
        seconds(1);
        // Burning for 100 ticks must come only from the boss's fireball; Alex's own fireball at
        // his feet leaves him unburnt.
        assertEquals(100, steve.getFireTicks());
        assertEquals(0, alex.getFireTicks());
    }

    /**
     * Counts blocks of one type at height y over the 21 by 21 square with x and z from −10 to 10,
     * so at most 441; y 63 is the stone floor under the players.
     */
    long blocks(World world, int y, Material type) {
        long count = 0;
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                if (world.getBlockAt(x, y, z).getType() == type) count++;
            }
        }
        return count;
    }

    boolean on(LivingEntity entity, PotionEffectType... types) {
        // True only if every listed effect is active; with no types given, allMatch returns true.
        return List.of(types).stream().allMatch(type -> entity.getPotionEffect(type) != null);
    }

    @Test
    void everyEffectRunsToItsEnd() throws Exception {
        // "nothing" is not a known effect, so it falls to the default branch, which expects the
        // plugin to log it as unknown.
        for (String effect : List.of("explosion", "freeze", "lightning", "heal", "fireball", "damage_boost", "area_poison",
                "blindness", "earthquake", "arrow_storm", "invisibility", "teleport", "force_field", "eternal_flames",
                "hypnosis", "sandstorm", "fast_regeneration", "ice_explosion", "fear_aura", "nothing")) {
            start("bosses:\n  b:\n    type: ZOMBIE\n    name: B\n    skill:\n      name: S\n      cooldown: 1000\n      effect: " + effect);
            server.command(steve, "/summonboss b");
            tp("Steve", 3.5);
            LivingEntity boss = boss("B");
            World world = boss.getWorld();
            // Lowered so a heal can be measured: heal must leave it at 65.
            boss.setHealth(50);
            if (effect.equals("eternal_flames")) {
                // A wall of stone on one side, which the flames must leave standing
                for (int x = -10; x < -2; x++) {
                    for (int z = -10; z <= 10; z++) world.getBlockAt(x, 64, z).setType(Material.STONE);
                }
            }
            seconds(0.25);
            switch (effect) {
                case "lightning" -> assertTrue(!boss.hasGravity() && boss.isInvulnerable() && world.isThundering());
                case "earthquake" -> assertTrue(blocks(world, 63, Material.AIR) > 0 && !boss.hasGravity());
                case "force_field" -> assertTrue(boss.isInvulnerable());
            }
            // After 35 more seconds each effect must have ended: gravity back, no invulnerability
            // and no storm, with the effect's name as the failure message.
            seconds(35);
            assertTrue(boss.hasGravity() && !boss.isInvulnerable() && !world.hasStorm(), effect);
            assertTrue(switch (effect) {
                case "explosion" -> world.getExplosions().size() == 8 && on(steve, BLINDNESS, SLOW);
                case "freeze" -> on(steve, SLOW, WEAKNESS, SLOW_DIGGING);
                case "lightning" -> !world.getLightning().isEmpty() && steve.getPotionEffect(SLOW).getAmplifier() == 255;
                case "heal" -> boss.getHealth() == 65;
                case "fireball" -> steve.getFireTicks() == 100;
                case "damage_boost" -> on(boss, INCREASE_DAMAGE);
                case "area_poison" -> on(steve, POISON);
                case "blindness" -> on(steve, BLINDNESS);
                case "earthquake" -> blocks(world, 63, Material.AIR) == 0 && on(steve, CONFUSION);
                case "arrow_storm" -> world.getEntities().stream().filter(entity -> entity.getType() == EntityType.ARROW).count() == 20;
                case "invisibility" -> on(boss, INVISIBILITY);
                case "teleport" -> !boss.getLocation().toString().equals(SPAWN);
                case "force_field" -> !boss.isInvulnerable();
                case "eternal_flames" -> blocks(world, 64, Material.FIRE) > 0 && blocks(world, 64, Material.STONE) == 8 * 21;
                case "hypnosis" -> on(steve, CONFUSION, SLOW);
                case "sandstorm" -> on(steve, BLINDNESS, SLOW);
                case "fast_regeneration" -> on(boss, REGENERATION);
                case "ice_explosion", "fear_aura" -> on(steve, SLOW, WEAKNESS);
                default -> log.contains("Unknown skill effect: " + effect);
            }, effect);
        }
    }
}
