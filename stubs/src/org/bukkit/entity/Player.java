// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final List<String> messages = new ArrayList<>();
    private boolean op;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    // Every permission of the plugin defaults to op
    public boolean hasPermission(String permission) {
        return op;
    }

    public List<String> getMessages() {
        return messages;
    }

    public void sendMessage(String message) {
        messages.add(message);
        // Also echoed to standard output, which Spigot does not do.
        System.out.println("[" + name + "] " + message);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        // Components arrive as their JSON
        public void sendMessage(BaseComponent... components) {
            Player.this.sendMessage(ComponentSerializer.toString(components));
        }
    }

    public String toString() {
        return name + " " + super.toString();
    }
}
