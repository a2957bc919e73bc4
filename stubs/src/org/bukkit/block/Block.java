// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class Block {
    private Material type;

    public Block(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public boolean isEmpty() {
        return type == Material.AIR;
    }

    public BlockState getState() {
        return new BlockState(this);
    }

    /**
     * Carries nothing of the block, unlike Spigot's.
     */
    public BlockData getBlockData() {
        return new BlockData();
    }
}
