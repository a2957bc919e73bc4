// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;

public class Mob extends LivingEntity {
    private final EntityEquipment equipment = new EntityEquipment();
    private LivingEntity target;

    public Mob(EntityType type, Location location) {
        super(type, location);
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public LivingEntity getTarget() {
        return target;
    }

    /**
     * Only stored; no AI here picks or drops targets, unlike Spigot.
     */
    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public String toString() {
        return super.toString() + (target instanceof Player player ? " -> " + player.getName() : "");
    }
}
