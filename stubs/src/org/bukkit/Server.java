// Part of the stand-in for the Bukkit/Spigot server API: the host that loads the plugin and reads the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.chat.ComponentSerializer;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final World world = new World();
    final List<Player> players = new ArrayList<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final CommandSender console = System.out::println;
    private final List<BossBar> bossBars = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private JavaPlugin plugin;

    public Server() {
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public List<BossBar> getBossBars() {
        return bossBars;
    }

    // Loads a plugin jar or classes folder by its plugin.yml, then enables it
    @SuppressWarnings("unchecked")
    public void load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, keys) ->
                commands.put(name, new Command(name, keys.get("usage"))));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, (String) description.get("name"), loader);
        // No onLoad call comes before onEnable here, unlike Bukkit, which loads a plugin before
        // enabling it.
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    public Player join(String name) {
        Player player = new Player(name, new Location(world, 0.5, 64, 0.5));
        world.getEntities().add(player);
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    // A player by name, or entity n of the list
    private Entity entity(String id) {
        for (Player player : players) {
            if (player.getName().equals(id)) return player;
        }
        return world.getEntities().get(Integer.parseInt(id));
    }

    public void command(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        Command command = commands.get(words[0]);
        if (command != null) {
            // The usage text is sent as written and even when it is empty or null, unlike Bukkit,
            // which sends nothing for an empty usage and replaces <command> with the label used.
            if (!plugin.onCommand(sender, command, words[0], args)) sender.sendMessage(command.getUsage());
            return;
        }
        switch (words[0]) {
            case "tellraw" -> ((Player) entity(args[0])).spigot().sendMessage(ComponentSerializer.parse(line.split(" ", 3)[2]));
            case "op" -> ((Player) entity(args[0])).setOp(true);
            case "kill" -> {
                Entity entity = entity(args[0]);
                if (entity instanceof LivingEntity living) living.setHealth(0);
                else entity.remove();
            }
            case "tp" -> entity(args[0]).teleport(new Location(world, Double.parseDouble(args[1]),
                    Double.parseDouble(args[2]), Double.parseDouble(args[3])));
            default -> sender.sendMessage("Unknown command");
        }
    }

    // Runs the tasks that are due, then moves each fireball a block along its direction
    public void tick() {
        scheduler.tick();
        for (Entity entity : new ArrayList<>(world.getEntities())) {
            if (!(entity instanceof Fireball fireball)) continue;
            Vector direction = fireball.getDirection();
            Location at = fireball.getLocation().add(direction.getX(), direction.getY(), direction.getZ());
            fireball.teleport(at);
            if (at.getBlock().getType().isSolid() || world.getEntities().stream().anyMatch(other -> other instanceof LivingEntity
                    && other != fireball.getShooter() && other.getLocation().distance(at) < 1.5)) {
                // A hit only fires the event and removes the fireball; no explosion is made from
                // its yield, unlike the game, where a fireball explodes where it lands.
                pluginManager.callEvent(new ProjectileHitEvent(fireball));
                fireball.remove();
            }
        }
    }

    private void list() {
        System.out.println("Players: " + players.stream().map(Player::getName).toList());
        for (int i = 0; i < world.getEntities().size(); i++) {
            System.out.println(i + ": " + world.getEntities().get(i));
        }
        bossBars.forEach(System.out::println);
        System.out.println("Explosions: " + world.getExplosions() + "\nLightning: " + world.getLightning());
    }

    // The console: join NAME, NAME /command, /command, wait SECONDS, list, stop
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        Server server = new Server();
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.split(" ", 2);
            try {
                switch (words[0]) {
                    case "join" -> server.join(words[1]);
                    case "wait" -> {
                        for (int i = 0; i < Double.parseDouble(words[1]) * 20; i++) server.tick();
                    }
                    case "list" -> server.list();
                    default -> server.command(line.startsWith("/") ? server.console : (Player) server.entity(words[0]),
                            line.startsWith("/") ? line : words[1]);
                }
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
        server.stop();
    }
}
