// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
    private Server server;
    private URLClassLoader loader;
    private Logger logger;
    private File dataFolder;
    private FileConfiguration config;

    // Called by Server.load before onEnable
    public void init(Server server, String name, URLClassLoader loader) {
        this.server = server;
        this.loader = loader;
        this.logger = Logger.getLogger(name);
        this.dataFolder = new File("plugins", name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    // Copies the jar's own config.yml into the data folder when it is not there
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        URL resource = loader.findResource("config.yml");
        if (resource == null) throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
        try (InputStream in = resource.openStream()) {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        // Only the data folder's file is read, and a missing one throws, unlike Bukkit, whose
        // reloadConfig also sets the jar's config.yml as defaults and gives an empty configuration
        // when the file is missing.
        config = new FileConfiguration(new File(dataFolder, "config.yml"));
    }
}
