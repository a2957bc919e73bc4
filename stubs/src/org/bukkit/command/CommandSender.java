// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
