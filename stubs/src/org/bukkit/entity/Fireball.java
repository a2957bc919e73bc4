// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class Fireball extends Entity {
    private final LivingEntity shooter;
    /**
     * The direction is zero until setDirection is called, so the fireball stays put in
     * Server.tick, unlike a launched Bukkit fireball, which heads where its shooter looks.
     */
    private Vector direction = new Vector(0, 0, 0);
    private float yield = 1;
    private boolean incendiary;

    public Fireball(LivingEntity shooter) {
        super(EntityType.FIREBALL, shooter.getLocation());
        this.shooter = shooter;
    }

    public LivingEntity getShooter() {
        return shooter;
    }

    public Vector getDirection() {
        return direction.clone();
    }

    public void setDirection(Vector direction) {
        this.direction = direction.clone();
    }

    public void setYield(float yield) {
        this.yield = yield;
    }

    public void setIsIncendiary(boolean incendiary) {
        this.incendiary = incendiary;
    }

    public String toString() {
        return super.toString() + " yield " + yield + (incendiary ? " incendiary" : "");
    }
}
