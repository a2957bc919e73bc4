// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Phantom extends Mob {
    private int size = 1;

    public Phantom(Location location) {
        super(EntityType.PHANTOM, location);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
