// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Slime;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

// A flat world: stone below y = 64, air above, and the blocks that were looked at or set
public class World {
    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Location> explosions = new ArrayList<>();
    private final List<Location> lightning = new ArrayList<>();
    private boolean storm, thundering;
    private int thunderDuration;

    public List<Entity> getEntities() {
        return entities;
    }

    public List<Location> getExplosions() {
        return explosions;
    }

    public List<Location> getLightning() {
        return lightning;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(y < 64 ? Material.STONE : Material.AIR));
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = switch (type) {
            case SLIME -> new Slime(location);
            case PHANTOM -> new Phantom(location);
            default -> new Mob(type, location);
        };
        entities.add(entity);
        return entity;
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        Item entity = new Item(location, item);
        entities.add(entity);
        return entity;
    }

    public void spawnArrow(Location location, Vector direction, float speed, float spread) {
        // Speed and spread are ignored and the direction becomes the velocity as given; Spigot's
        // arrow uses both.
        Entity arrow = new Entity(EntityType.ARROW, location);
        arrow.setVelocity(direction);
        entities.add(arrow);
    }

    public void createExplosion(Location location, float power, boolean setFire, boolean breakBlocks, Entity source) {
        // Only records where; unlike Spigot, nothing is damaged, set alight or broken.
        explosions.add(location);
    }

    public void strikeLightning(Location location) {
        // Only records where; Spigot spawns a lightning strike that can damage and ignite.
        lightning.add(location);
    }

    // Particles and sounds are only seen and heard by a game client; as on Spigot, red dust needs its DustOptions
    public void spawnParticle(Particle particle, Location location, int count, Object... data) {
        if (particle == Particle.REDSTONE && !(data[data.length - 1] instanceof Particle.DustOptions)) {
            throw new IllegalArgumentException("missing required data class org.bukkit.Particle$DustOptions");
        }
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    public boolean isThundering() {
        return thundering;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    public void setThunderDuration(int thunderDuration) {
        // Stored but never counts down, so thunder does not end by itself as on Spigot.
        this.thunderDuration = thunderDuration;
    }

    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        return new ArrayList<>(entities.stream().filter(entity -> {
            Location at = entity.getLocation();
            return Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z;
        }).toList());
    }
}
