// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Slime extends Mob {
    private int size = 1;

    public Slime(Location location) {
        super(EntityType.SLIME, location);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
