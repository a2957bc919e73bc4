// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
    public FileConfiguration(File file) {
        super(load(file));
    }

    private static java.util.Map<String, Object> load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return new Yaml().load(reader);
        } catch (IOException e) {
            // A missing file throws here, unlike Bukkit's YAML loader, which logs it and gives an
            // empty configuration.
            throw new UncheckedIOException(e);
        }
    }
}
