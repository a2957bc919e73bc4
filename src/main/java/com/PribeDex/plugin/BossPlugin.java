/*
 * Runs the boss plugin's entry point and command router. On enable it stores the singleton, writes
 * the default config file, registers itself for events and builds one CreateBoss, which registers
 * its own listener. Joining players get a clickable welcome message. Commands from players are
 * dispatched by name to three handlers, and summonboss hands the boss name and the player's
 * position to CreateBoss.spawnBoss. The quit, teleport, move and death handlers have empty bodies.
 */
package com.PribeDex.plugin;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Serves as both the plugin main class and a listener, so registerEvents(this, this) in onEnable
 * wires the handlers below.
 */
public class BossPlugin extends JavaPlugin implements Listener {

    /**
     * Assigned in onEnable and stays null until the server enables the plugin, so getInstance
     * returns null before then.
     */
    private static BossPlugin instance;
    /**
     * Built once in initializeModules and read only by the summonboss handler; it is null until
     * onEnable runs.
     */
    private CreateBoss createBoss;

    @Override
    public void onEnable() {
        instance = this; // Singleton
        this.saveDefaultConfig(); // Generar config.yml si no existe

        // Registrar eventos del plugin
        getServer().getPluginManager().registerEvents(this, this);

        // Cargar los módulos principales del plugin
        initializeModules();

        // The escape codes turn the text green and then reset the colour in consoles that
        // interpret ANSI sequences.
        getLogger().info("\u001B[32mBossPlugin enabled successfully!\u001B[0m");
    }

    @Override
    public void onDisable() {
        getLogger().info("BossPlugin disabled.");
    }
    

    // Método para acceder a la instancia del plugin
    public static BossPlugin getInstance() {
        return instance;
    }

    // Inicialización de módulos del plugin
    private void initializeModules() {
        // Crear instancia del sistema de bosses
        createBoss = new CreateBoss(this); // Pasar el plugin como parámetro
    }

    // Evento de unión de jugadores
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        sendWelcomeMessage(event.getPlayer());
    }

    // Evento de desconexión de jugadores
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
    }

    // Evento de teletransportación de jugadores
    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent event) {
    }

    // Evento de movimiento de jugadores
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
    }

    // Evento de muerte de entidades
    @EventHandler
    public void onMobDeath(EntityDeathEvent event) {
    }

    // Enviar mensaje de bienvenida al jugador cuando se une al servidor
    private void sendWelcomeMessage(Player player) {
        // Section-sign codes set the colour, and the trailing newline puts the clickable part on
        // its own chat line.
        TextComponent message = new TextComponent("§c¡Plugin BossPlugin v1.0!, use: /bphelp\n");
        TextComponent link = new TextComponent("§aBoss Plugin Web");
        // Clicking opens the project page in the player's browser, and hovering shows the tooltip
        // set just below.
        link.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://modrinth.com/plugin/BossPlugin"));
        link.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                new Content[]{new Text("Click here to open the web page")}));
        message.addExtra(link);
        // Goes through spigot() because the component carries click and hover actions that a plain
        // string message cannot hold.
        player.spigot().sendMessage(message);
    }

    // Manejo de comandos del plugin
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The pattern match rejects console and command-block senders and binds player for the
        // handlers; returning true keeps Bukkit from printing the usage text.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cThis command can only be used by players.");
            return true;
        }

        // Matches on the registered command name, not the typed alias, lower-cased; an unknown
        // name returns false, so Bukkit prints that command's usage from plugin.yml.
        return switch (cmd.getName().toLowerCase()) {
            case "reloadconfig" -> handleReloadConfigCommand(player);
            case "bphelp" -> handleCommandHelp(player);
            case "summonboss" -> handleSummonBossCommand(player, args);
            default -> false;
        };
    }

    // Mostrar ayuda de comandos
    private boolean handleCommandHelp(Player player) {
        // The lines are sent on the next main-thread tick, while the method reports success at
        // once.
        new BukkitRunnable() {
            @Override
            public void run() {
                player.sendMessage("§a----§lBoss Plugin Commands§r§a----");
                player.sendMessage("§e/reloadconfig§7: §fReloads the configuration from §8config.yml§f.");
                player.sendMessage("§e/summonboss <boss_name>: §fSummons a boss at your location.");
            }
        }.runTask(this);
        return true;
    }

    // Manejo del comando de recarga de configuración
    private boolean handleReloadConfigCommand(Player player) {
        if (!player.hasPermission("BossPlugin.reload")) {
            player.sendMessage("§cYou do not have permission to use this command.");
            return true;
        }

        // The reload runs on an async worker; the nested runTask moves the confirmation back to
        // the main thread before it messages the player.
        new BukkitRunnable() {
            @Override
            public void run() {
                reloadConfig();
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        player.sendMessage("§aConfiguration reloaded successfully!");
                    }
                }.runTask(BossPlugin.this);
            }
        }.runTaskAsynchronously(this);
        return true;
    }

    // Manejo del comando para invocar a un jefe
    private boolean handleSummonBossCommand(Player player, String[] args) {
        if (!player.hasPermission("BossPlugin.summonboss")) {
            player.sendMessage("§cYou do not have permission to use this command.");
            return true;
        }

        // Only args[0] is read, so any further arguments are ignored.
        if (args.length < 1) {
            player.sendMessage("§eUsage: §a/summonboss <boss_name>");
            return true;
        }

        String bossName = args[0];
        Location location = player.getLocation();
        // For an unknown name or a boss already active, spawnBoss only logs and returns, and the
        // message below is sent in either case.
        createBoss.spawnBoss(bossName, location);
        player.sendMessage("§aThe boss §b" + bossName + " §ahas been summoned at your location.");
        return true;
    }
}
