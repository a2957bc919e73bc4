// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.block.data;

// What a block is made of, which only the client's particles read
public class BlockData {
}
