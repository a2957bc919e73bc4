/*
 * Gives each test a fresh server with the plugin loaded from target/classes and Steve joined and
 * made op through the console. It adds helpers to tick time and to find entities by custom name.
 * Messages of the "BossPlugin" logger are copied into log by a handler added when the test object
 * is built.
 */
package com.PribeDex.plugin;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;

// Starts the plugin on the stand-in server as the console does, and records its log
abstract class ServerTest {
    static final Path CONFIG = Path.of("plugins/BossPlugin/config.yml");
    final Logger logger = Logger.getLogger("BossPlugin");
    final List<String> log = new ArrayList<>();
    Server server;
    Player steve;

    {
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    @BeforeEach
    void start() throws Exception {
        start(null);
    }

    // config: the data folder's config.yml, or null for the jar's own
    void start(String config) throws Exception {
        // Deleting it first makes the plugin write the jar's own config when config is null.
        Files.deleteIfExists(CONFIG);
        if (config != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, config);
        }
        server = new Server();
        server.load(new File("target/classes"));
        steve = server.join("Steve");
        server.command(Bukkit.getConsoleSender(), "op Steve");
    }

    void seconds(double seconds) {
        // 20 ticks a second, rounding up: 0.05 is one tick, 0.06 is two.
        for (int i = 0; i < seconds * 20; i++) server.tick();
    }

    List<Entity> named(String name) {
        return steve.getWorld().getEntities().stream().filter(entity -> name.equals(entity.getCustomName())).toList();
    }

    /**
     * The first entity with that name; fails when none exists.
     */
    LivingEntity boss(String name) {
        return (LivingEntity) named(name).get(0);
    }
}
