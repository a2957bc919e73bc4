// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private String customName;
    private boolean customNameVisible, gravity = true, invulnerable, dead;
    private int fireTicks;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        this.location = location.clone();
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    /**
     * The velocity is only stored, since Server.tick moves fireballs alone, unlike the game, where
     * an entity's velocity moves it each tick.
     */
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public boolean hasGravity() {
        return gravity;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void setFireTicks(int fireTicks) {
        this.fireTicks = fireTicks;
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = getWorld().getNearbyEntities(location, x, y, z);
        nearby.remove(this);
        return nearby;
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * This is false only after remove, unlike Bukkit, where isValid is also false for entities in
     * unloaded chunks.
     */
    public boolean isValid() {
        return !dead;
    }

    public void remove() {
        dead = true;
        getWorld().getEntities().remove(this);
    }

    public String toString() {
        return type + (customName == null ? "" : " " + customName) + " at " + location;
    }
}
