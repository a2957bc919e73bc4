/*
 * Checks the plugin's commands and join handling from a player's side. Each test gets ServerTest's
 * fresh server with Steve as an operator, and Alex joins without op, so he is refused where
 * permission is needed. Index 0 of a player's messages holds the welcome, so command replies are
 * read from index 1. Results are also checked in the plugin's log, the boss bars and the summoned
 * entities.
 */
package com.PribeDex.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Item;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
    /**
     * What a player without op is told.
     */
    static final String REFUSED = "§cYou do not have permission to use this command.";

    @Test
    void aJoiningPlayerIsWelcomedAndSeesTheLivingBossesBars() {
        assertTrue(steve.getMessages().get(0).contains("\"clickEvent\":{\"action\":\"open_url\",\"value\":\"https://modrinth.com/plugin/BossPlugin\"}"));
        assertTrue(steve.getMessages().get(0).contains("\"contents\":\"Click here to open the web page\""));
        server.command(steve, "/summonboss zombie_king");
        // Alex joins after the boss exists and is still added to its bar.
        Player alex = server.join("Alex");
        assertTrue(alex.getMessages().get(0).contains("§aBoss Plugin Web"));
        assertEquals(List.of(steve, alex), server.getBossBars().get(0).getPlayers());
    }

    @Test
    void helpArrivesOnTheNextTick() {
        server.command(steve, "/bphelp");
        // Right after the command only the welcome is there; the three help lines arrive after one
        // tick.
        assertEquals(1, steve.getMessages().size());
        seconds(0.05);
        assertEquals(List.of("§a----§lBoss Plugin Commands§r§a----",
                "§e/reloadconfig§7: §fReloads the configuration from §8config.yml§f.",
                "§e/summonboss <boss_name>: §fSummons a boss at your location."), steve.getMessages().subList(1, 4));
    }

    @Test
    void reloadReadsTheEditedConfigForTheNextSummon() throws Exception {
        Player alex = server.join("Alex");
        server.command(alex, "/reloadconfig");
        assertEquals(REFUSED, alex.getMessages().get(1));
        // Lowers the health in the config.yml written on enable, on disk, before the reload reads
        // it.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("health: 300", "health: 50"));
        server.command(steve, "/reloadconfig");
        // Two ticks pass before the success reply is read.
        seconds(0.1);
        assertEquals("§aConfiguration reloaded successfully!", steve.getMessages().get(1));
        server.command(steve, "/summonboss zombie_king");
        assertEquals(50, boss("§4Zombie King").getHealth());
    }

    @Test
    void summonRefusesAsksForANameAndWarnsOfUnknownBosses() {
        Player alex = server.join("Alex");
        server.command(alex, "/summonboss zombie_king");
        assertEquals(REFUSED, alex.getMessages().get(1));
        server.command(steve, "/summonboss");
        assertEquals("§eUsage: §a/summonboss <boss_name>", steve.getMessages().get(1));
        server.command(steve, "/summonboss nobody");
        // An unknown name is only logged: the world still holds just Steve and Alex.
        assertEquals("Boss does not exist: nobody", log.get(log.size() - 1));
        assertEquals(2, steve.getWorld().getEntities().size());
    }

    @Test
    void summonPutsTheConfiguredBossAtThePlayer() {
        server.command(steve, "/summonboss zombie_king");
        Mob boss = (Mob) boss("§4Zombie King");
        // Type, place, visible name, health and maximum health are compared as one string.
        assertEquals("ZOMBIE (0.5, 64.0, 0.5) true 300.0 300.0", boss.getType() + " " + boss.getLocation() + " "
                + boss.isCustomNameVisible() + " " + boss.getHealth() + " " + boss.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
        BossBar bar = server.getBossBars().get(0);
        assertEquals("§4Zombie King RED [" + steve + "]", bar.getTitle() + " " + bar.getColor() + " " + bar.getPlayers());
        assertEquals(Material.DIAMOND_HELMET, boss.getEquipment().getHelmet().getType());
        assertEquals(Material.DIAMOND_SWORD, boss.getEquipment().getItemInMainHand().getType());
        // Speed lasts Integer.MAX_VALUE ticks at amplifier 1; resistance lasts 1200 ticks.
        assertEquals(Integer.MAX_VALUE, boss.getPotionEffect(PotionEffectType.SPEED).getDuration());
        assertEquals(1, boss.getPotionEffect(PotionEffectType.SPEED).getAmplifier());
        assertEquals(1200, boss.getPotionEffect(PotionEffectType.DAMAGE_RESISTANCE).getDuration());
        // Summoning drops nothing.
        assertTrue(steve.getWorld().getEntities().stream().noneMatch(entity -> entity instanceof Item));
        assertEquals("Boss zombie_king summoned successfully.", log.get(log.size() - 1));

        server.command(steve, "/summonboss king_slime");
        // The slime boss is sized 10 and gets a green bar.
        assertEquals(10, ((Slime) boss("§aKing Slime")).getSize());
        assertEquals(BarColor.GREEN, server.getBossBars().get(1).getColor());
    }

    @Test
    void aLivingBossIsNotSummonedTwice() {
        server.command(steve, "/summonboss zombie_king");
        // The second summon is refused while the first boss lives: one entity, one bar, and a log
        // line.
        server.command(steve, "/summonboss zombie_king");
        assertEquals(1, named("§4Zombie King").size());
        assertEquals(1, server.getBossBars().size());
        assertEquals("Boss zombie_king is already active. Cannot spawn another.", log.get(log.size() - 1));
    }

    @Test
    void theConsoleIsRefused() {
        List<String> console = new ArrayList<>();
        for (String command : List.of("/bphelp", "/reloadconfig", "/summonboss zombie_king")) {
            // console::add makes a sender that is not a player and collects its replies; each of
            // the three commands must refuse it.
            server.command(console::add, command);
        }
        assertEquals(Collections.nCopies(3, "§cThis command can only be used by players."), console);
    }
}
