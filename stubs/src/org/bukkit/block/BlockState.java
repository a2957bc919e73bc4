// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.block;

import org.bukkit.Material;

// What a block was when it was read: update puts that back
public class BlockState {
    private final Block block;
    private final Material type;

    BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
    }

    /**
     * Ignores force; Spigot without it restores only an unchanged type.
     */
    public boolean update(boolean force) {
        block.setType(type);
        return true;
    }
}
