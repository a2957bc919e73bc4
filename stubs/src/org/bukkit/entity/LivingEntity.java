// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private double health = 20;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    // Max health is the one attribute there is
    public AttributeInstance getAttribute(Attribute attribute) {
        // Any attribute asked for gives this same max-health instance, unlike Bukkit, which keeps
        // one instance per attribute.
        return maxHealth;
    }

    public double getHealth() {
        return health;
    }

    /**
     * No 0-to-max check is made here, unlike Bukkit, which throws IllegalArgumentException outside
     * that range.
     */
    public void setHealth(double health) {
        this.health = health;
        if (health <= 0) remove();
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    public <T extends Entity> T launchProjectile(Class<T> type) {
        Fireball fireball = new Fireball(this);
        getWorld().getEntities().add(fireball);
        return type.cast(fireball);
    }

    public String toString() {
        return super.toString() + " " + health + "/" + maxHealth.getBaseValue() + " " + effects.values();
    }
}
