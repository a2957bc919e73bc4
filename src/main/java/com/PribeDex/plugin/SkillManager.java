/*
 * Runs recurring attacks for boss mobs in a Bukkit plugin. triggerBossSkills reads a skill's name
 * and cooldown from a configuration section, cancels any timer already kept for that boss, and
 * starts one repeating task per boss, stored in activeSkills by entity UUID. Each firing announces
 * the skill to nearby players through a console tellraw command, then switches on the lowercased
 * effect string to one effect method; most effects schedule their own short-lived runnables for
 * particles, potion effects, block changes or lightning. When its boss is invalid or dead, the
 * timer cancels itself, removes its map entry and unregisters the fireball hit listener.
 */
package com.PribeDex.plugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class SkillManager {
    private final JavaPlugin plugin;
    /**
     * Holds at most one repeating skill timer per boss UUID, so a second trigger for the same boss
     * replaces the running timer instead of stacking another.
     */
    private final Map<UUID, BukkitRunnable> activeSkills = new HashMap<>();
    /**
     * One field for every boss this manager handles. It is set by fireballEffect only while null,
     * and a boss timer unregisters it once its boss is gone.
     */
    private Listener fireballListener;

    /**
     * The plugin is used for logging, for every scheduled task and for listener registration.
     */
    public SkillManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Trigger boss skills based on configuration.
     */
    public void triggerBossSkills(LivingEntity boss, String bossKey, ConfigurationSection skillConfig) {
        // With no section, a warning is logged and nothing is scheduled; a timer already running
        // for this boss is left untouched.
        if (skillConfig == null) {
            plugin.getLogger().warning("No skills found for boss: " + bossKey);
            return;
        }

        String skillName = skillConfig.getString("name", "Default Skill");
        // Cooldown is in seconds and becomes the timer period in ticks below, so the default 10
        // gives 200 ticks between firings.
        int cooldown = skillConfig.getInt("cooldown", 10);

        UUID bossId = boss.getUniqueId();

        // Cancelling before the put below means the old task stops firing even though its map
        // entry is overwritten.
        if (activeSkills.containsKey(bossId)) {
            activeSkills.get(bossId).cancel();
        }

        // The task captures the boss, key and section, so triggerSkill reads radius, effect and
        // duration from the section again on every firing.
        BukkitRunnable skillTask = new BukkitRunnable() {
            @Override
            public void run() {
                // Checked at the start of each firing, so at most one more period passes after
                // death before the timer stops.
                if (!boss.isValid() || boss.isDead()) {
                    plugin.getLogger().info("Boss " + bossKey + " is dead or removed. Stopping skills.");
                    this.cancel();
                    activeSkills.remove(bossId);
                    HandlerList.unregisterAll(fireballListener);
                    return;
                }
                triggerSkill(skillName, boss, skillConfig);
            }
        };

        // Stored before scheduling, so the map entry exists by the time the task first runs and
        // could remove itself.
        activeSkills.put(bossId, skillTask);
        // A delay of 0 makes the first skill fire on the next tick; the period is cooldown times
        // 20 ticks, e.g. cooldown 3 gives 60 ticks.
        skillTask.runTaskTimer(plugin, 0L, cooldown * 20L);
    }

    /**
     * Radius defaults to 10. Effect defaults to "none", which reaches the default branch and is
     * logged as unknown. Lowercasing lets "Explosion" in config match "explosion".
     */
    private void triggerSkill(String skillName, LivingEntity boss, ConfigurationSection skillConfig) {
        int radius = skillConfig.getInt("radius", 10);
        String effect = skillConfig.getString("effect", "none").toLowerCase();

        // The announcement goes out before the switch, so players are told of the skill even when
        // the effect name is unknown.
        sendTellrawMessage(boss, skillName, radius);

        // Durations read here are in ticks and each effect has its own default. The heal and
        // earthquake branches do not receive the configured radius.
        switch (effect) {
            case "explosion":
                explosionEffect(boss, radius);
                break;
            case "freeze":
                freezeEffect(boss, radius);
                break;
            case "lightning":
                lightningEffect(boss, radius);
                break;
            case "heal":
                healEffect(boss);
                break;
            case "fireball":
                fireballEffect(boss, radius);
                break;
            case "damage_boost":
                applyEffectToBoss(boss, PotionEffectType.INCREASE_DAMAGE, 200, 1, Particle.REDSTONE);
                break;
            case "area_poison":
                areaEffect(boss, radius, PotionEffectType.POISON, 400, 2, Particle.SPELL_MOB);
                break;
            case "blindness":
                areaEffect(boss, radius, PotionEffectType.BLINDNESS, 100, 1, Particle.SMOKE_LARGE);
                break;
            case "earthquake":
                earthquakeEffect(boss);
                break;
            case "arrow_storm":
                arrowStormEffect(boss, radius);
                break;
            case "invisibility":
                invisibilityEffect(boss, skillConfig.getInt("duration", 100));
                break;
            case "teleport":
                teleportEffect(boss, radius);
                break;
            case "force_field":
                forceFieldEffect(boss, skillConfig.getInt("duration", 200));
                break;
            case "eternal_flames":
                eternalFlamesEffect(boss, radius);
                break;
            case "hypnosis":
                hypnosisEffect(boss, radius, skillConfig.getInt("duration", 150));
                break;
            case "sandstorm":
                sandstormEffect(boss, radius, skillConfig.getInt("duration", 200));
                break;
            case "fast_regeneration":
                fastRegenerationEffect(boss, skillConfig.getInt("duration", 100));
                break;
            case "ice_explosion":
                iceExplosionEffect(boss, radius);
                break;
            case "fear_aura":
                fearAuraEffect(boss, radius, skillConfig.getInt("duration", 150));
                break;
            default:
                plugin.getLogger().warning("Unknown skill effect: " + effect);
                break;
        }
    }

    // Escapes backslashes and quotes so names cannot break out of the JSON string value.
    private String escapeJson(String text) {
        // Backslashes are doubled first so the backslash added before each quote is not doubled
        // again; a"b becomes a\"b. A null name stays null.
        return text == null ? null : text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private void sendTellrawMessage(LivingEntity boss, String skillName, int radius) {
        // Without a custom name, the entity type's enum name, such as ZOMBIE, is shown.
        String bossName = boss.getCustomName() != null ? boss.getCustomName() : boss.getType().name();
        // Builds a raw JSON text component. Only the two inserted names are escaped, and the
        // section-sign formatting codes are passed through as they are in the text values.
        String message = "{"
                + "\"text\":\"§8[§4§lBoss Attack§8]\\n\","
                + "\"extra\":["
                + "{\"text\":\"§7-----------------------------------\\n\"},"
                + "{\"text\":\"§pBoss: §r\",\"bold\":true},"
                + "{\"text\":\"" + escapeJson(bossName) + "\",\"color\":\"red\"},"
                + "{\"text\":\"\\n\"},"
                + "{\"text\":\"§pSkill used: §r\",\"bold\":true},"
                + "{\"text\":\"" + escapeJson(skillName) + "\",\"color\":\"red\"},"
                + "{\"text\":\"\\n\"},"
                + "{\"text\":\"§7-----------------------------------\"}"
                + "]"
                + "}";

        // getNearbyEntities uses a box reaching radius blocks from the boss on each axis. Every
        // player in it gets the message through a tellraw command run as the console, addressed by
        // player name.
        boss.getNearbyEntities(radius, radius, radius).stream()
                .filter(entity -> entity instanceof Player)
                .map(entity -> (Player) entity)
                .forEach(player ->
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "tellraw " + player.getName() + " " + message));
    }

    /**
     * Eight explosions, one per second (period 20 ticks), each at a random point at the boss's
     * current height, so the area follows the boss as it moves.
     */
    private void explosionEffect(LivingEntity boss, int radius) {
        new BukkitRunnable() {
            int explosionCount = 0;

            @Override
            public void run() {
                // The count is tested before acting, so runs 0 to 7 explode and the ninth run only
                // cancels.
                if (explosionCount >= 8) {
                    cancel();
                    return;
                }

                Location bossLocation = boss.getLocation();
                // Math.random is in [0, 1), so with radius 10 the offset falls in [-10, 10) on
                // each of X and Z.
                double offsetX = (Math.random() * radius * 2) - radius;
                double offsetZ = (Math.random() * radius * 2) - radius;
                Location explosionLocation = bossLocation.clone().add(offsetX, 0, offsetZ);

                // Power 4, setFire true and breakBlocks false, with the boss given as the
                // explosion's source.
                boss.getWorld().createExplosion(explosionLocation, 4F, true, false, boss);
                boss.getWorld().spawnParticle(Particle.EXPLOSION_LARGE, explosionLocation, 5);
                boss.getWorld().playSound(explosionLocation, Sound.ENTITY_GENERIC_EXPLODE, 1.0f, 1.0f);

                boss.getNearbyEntities(radius, radius, radius).stream()
                        .filter(entity -> entity instanceof Player)
                        .map(entity -> (Player) entity)
                        .forEach(player -> {
                            // Each of the eight runs reapplies 60-tick (3 s) Blindness II and
                            // Slowness III to every player still in range.
                            player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 1));
                            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 60, 2));
                        });

                explosionCount++;
            }
        }.runTaskTimer(plugin, 0, 20);
    }

    /**
     * Ten pulses every 10 ticks, 5 seconds in all. Each pulse reapplies 100-tick effects, so a
     * player who stays in range is held for about 5 seconds after the last pulse.
     */
    private void freezeEffect(LivingEntity boss, int radius) {
        int effectDuration = 100;
        new BukkitRunnable() {
            int counter = 0;

            @Override
            public void run() {
                if (counter >= 10) {
                    cancel();
                    return;
                }

                boss.getNearbyEntities(radius, radius, radius).stream()
                        .filter(entity -> entity instanceof Player)
                        .map(entity -> (Player) entity)
                        .forEach(player -> {
                            player.getWorld().spawnParticle(Particle.SNOWFLAKE, player.getLocation(), 50, 1, 1, 1, 0.1);
                            player.getWorld().spawnParticle(Particle.CLOUD, player.getLocation(), 20, 0.5, 0.5, 0.5, 0.1);
                            player.getWorld().playSound(player.getLocation(), Sound.BLOCK_SNOW_BREAK, 1.0f, 0.5f);
                            // Amplifier 5 is Slowness VI, far heavier than the level II/III slows
                            // used by the other effects.
                            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, effectDuration, 5));
                            player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, effectDuration, 1));
                            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, effectDuration, 2));
                        });

                boss.getWorld().spawnParticle(Particle.SNOWBALL, boss.getLocation(), 100, radius, 1, radius, 0.1);
                boss.getWorld().playSound(boss.getLocation(), Sound.ENTITY_WITHER_SHOOT, 1.0f, 0.7f);

                counter++;
            }
        }.runTaskTimer(plugin, 0, 10);
    }

    /**
     * Three overlapping timelines start here: a per-tick levitation timer, a once-per-second
     * lightning timer, and one-shot tasks at 60, 140 and 600 ticks.
     */
    private void lightningEffect(LivingEntity boss, int radius) {
        boss.setGravity(false);
        boss.setInvulnerable(true);
        // With gravity off, this small upward push is what lifts the boss off the ground.
        boss.setVelocity(new Vector(0, 0.1, 0));

        new BukkitRunnable() {
            int levitationTicks = 0;

            @Override
            public void run() {
                // Counts one per tick, so gravity and vulnerability are restored after 140 ticks
                // (7 s), the same tick the player-strike task below fires.
                if (levitationTicks >= 140) {
                    boss.setGravity(true);
                    boss.setInvulnerable(false);
                    cancel();
                }
                levitationTicks++;
            }
        }.runTaskTimer(plugin, 0, 1);

        // Weather is set for the boss's whole world, not just the area around it.
        boss.getWorld().setStorm(true);
        boss.getWorld().setThundering(true);
        boss.getWorld().setThunderDuration(300);

        new BukkitRunnable() {
            int lightningTicks = 0;

            @Override
            public void run() {
                // After 300 runs at one per second, this timer clears storm and thunder again as
                // it stops.
                if (lightningTicks >= 300) {
                    boss.getWorld().setThundering(false);
                    boss.getWorld().setStorm(false);
                    cancel();
                    return;
                }

                // Strikes land only while the world reports thundering, so after the weather is
                // cleared the remaining runs do nothing.
                if (boss.getWorld().isThundering()) {
                    Location bossLocation = boss.getLocation();
                    double offsetX = (Math.random() * radius * 2) - radius;
                    double offsetZ = (Math.random() * radius * 2) - radius;
                    Location strikeLocation = bossLocation.clone().add(offsetX, 0, offsetZ);
                    boss.getWorld().strikeLightning(strikeLocation);
                }

                lightningTicks++;
            }
        }.runTaskTimer(plugin, 0, 20);

        // At 60 ticks (3 s), amplifier 255 Slowness is applied for 40 ticks, holding nearby
        // players in place until tick 100.
        new BukkitRunnable() {
            @Override
            public void run() {
                boss.getNearbyEntities(radius, radius, radius).stream()
                        .filter(entity -> entity instanceof Player)
                        .map(entity -> (Player) entity)
                        .forEach(player -> player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 40, 255)));
            }
        }.runTaskLater(plugin, 60);

        // At 140 ticks, as the boss lands, lightning strikes at each nearby player's own position
        // rather than at a random point.
        new BukkitRunnable() {
            @Override
            public void run() {
                boss.getNearbyEntities(radius, radius, radius).stream()
                        .filter(entity -> entity instanceof Player)
                        .map(entity -> (Player) entity)
                        .forEach(player -> player.getWorld().strikeLightning(player.getLocation()));
            }
        }.runTaskLater(plugin, 140);

        // At 600 ticks (30 s), the storm is cleared.
        new BukkitRunnable() {
            @Override
            public void run() {
                boss.getWorld().setStorm(false);
                boss.getWorld().setThundering(false);
            }
        }.runTaskLater(plugin, 600);
    }

    /**
     * Restores 15% of base max health in ten equal steps, one per second. A base of 200 gives 30
     * in total and 3 per step.
     */
    private void healEffect(LivingEntity boss) {
        double healAmount = boss.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue() * 0.15;
        double healPerTick = healAmount / 10;

        new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                if (ticks >= 10) {
                    cancel();
                    return;
                }

                // Capped at the attribute's base value, so modifiers to max health are not taken
                // into account.
                double newHealth = Math.min(boss.getHealth() + healPerTick, boss.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
                boss.setHealth(newHealth);

                for (int i = 0; i < 5; i++) {
                    // Particle count 0 makes the three 0.1 values act as a motion direction for a
                    // single heart, not as a spread.
                    boss.getWorld().spawnParticle(Particle.HEART, boss.getLocation().add(
                            Math.random() * 2 - 1, Math.random() * 2 - 1, Math.random() * 2 - 1), 0, 0.1, 0.1, 0.1);
                }
                boss.getWorld().spawnParticle(Particle.SPELL_INSTANT, boss.getLocation(), 20, 0.5, 0.5, 0.5, 0.1);
                boss.getWorld().playSound(boss.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0f, 1.0f);

                ticks++;
            }
        }.runTaskTimer(plugin, 0, 20);
    }

    /**
     * Launches one fireball per nearby player, aimed along the line from the boss's location to
     * the player's.
     */
    private void fireballEffect(LivingEntity boss, int radius) {
        boss.getNearbyEntities(radius, radius, radius).stream()
                .filter(entity -> entity instanceof Player)
                .forEach(entity -> {
                    Player target = (Player) entity;
                    Fireball fireball = boss.launchProjectile(Fireball.class);
                    fireball.setDirection(target.getLocation().subtract(boss.getLocation()).toVector().normalize());
                    fireball.setIsIncendiary(true);
                    // Incendiary fireballs with yield 4 set fire and explode with power 4 where
                    // they hit.
                    fireball.setYield(4.0F);
                });

        // One listener a boss, for its own fireballs alone
        if (fireballListener != null) return;
        // The anonymous listener captures the boss from the call that created it, so only that
        // boss's fireballs set players alight; the field is not replaced while it stays non-null.
        fireballListener = new Listener() {
            @EventHandler
            public void onProjectileHit(ProjectileHitEvent event) {
                // The shooter is compared by reference with the captured boss.
                if (event.getEntity() instanceof Fireball fireball && fireball.getShooter() == boss) {
                    Location hitLocation = fireball.getLocation();
                    if (hitLocation.getWorld() != null) {
                        // Players in a box reaching 2 blocks from the hit point burn for 100 ticks
                        // (5 s).
                        hitLocation.getWorld().getNearbyEntities(hitLocation, 2, 2, 2).stream()
                                .filter(entity -> entity instanceof Player)
                                .map(entity -> (Player) entity)
                                .forEach(player -> player.setFireTicks(100));
                    }
                }
            }
        };
        Bukkit.getServer().getPluginManager().registerEvents(fireballListener, plugin);
    }

    /**
     * Buffs only the boss itself. The damage_boost case passes 200 ticks at amplifier 1. REDSTONE
     * particles need DustOptions data, so red dust is supplied for them and null for every other
     * particle.
     */
    private void applyEffectToBoss(LivingEntity boss, PotionEffectType effectType, int duration, int amplifier, Particle particle) {
        boss.addPotionEffect(new PotionEffect(effectType, duration, amplifier));
        boss.getWorld().spawnParticle(particle, boss.getLocation(), 50, 0.5, 0.5, 0.5, 0.1,
                particle == Particle.REDSTONE ? new Particle.DustOptions(Color.RED, 1.0F) : null);
    }

    /**
     * Runs once per trigger: every player in range gets the effect a single time, with particles
     * at their position.
     */
    private void areaEffect(LivingEntity boss, int radius, PotionEffectType effectType, int duration, int amplifier, Particle particle) {
        boss.getNearbyEntities(radius, radius, radius).stream()
                .filter(entity -> entity instanceof Player)
                .map(entity -> (Player) entity)
                .forEach(player -> {
                    player.addPotionEffect(new PotionEffect(effectType, duration, amplifier));
                    player.getWorld().spawnParticle(particle, player.getLocation(), 30, 0.5, 0.5, 0.5, 0.1);
                });
    }

    /**
     * Uses a fixed radius of 10 for both players and blocks, whatever the configuration says.
     */
    private void earthquakeEffect(LivingEntity boss) {
        int radius = 10;

        new BukkitRunnable() {
            int counter = 0;

            @Override
            public void run() {
                // Ten pulses every 10 ticks (5 s); gravity is restored when the count is reached.
                if (counter >= 10) {
                    boss.setGravity(true);
                    cancel();
                    return;
                }

                boss.setGravity(false);
                boss.setVelocity(new Vector(0, 0.2, 0));

                boss.getNearbyEntities(radius, radius, radius).stream()
                        .filter(entity -> entity instanceof Player)
                        .map(entity -> (Player) entity)
                        .forEach(player -> {
                            // Adds one block per tick of upward speed to the player's current
                            // velocity, launching them each pulse.
                            player.setVelocity(player.getVelocity().add(new Vector(0, 1, 0)));
                            player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 100, 1));
                        });

                // Walks a 21 by 21 square of blocks one level below the boss's feet, removing
                // about 30% of them on each pulse.
                for (int x = -radius; x <= radius; x++) {
                    for (int z = -radius; z <= radius; z++) {
                        if (Math.random() > 0.7) {
                            Location blockLocation = boss.getLocation().add(x, -1, z);
                            Block block = blockLocation.getBlock();
                            // Only non-empty solid blocks are removed. The state is captured
                            // before the block becomes air so that update(true) can force back its
                            // original type and data 10 ticks later.
                            if (!block.isEmpty() && block.getType().isSolid()) {
                                BlockState originalState = block.getState();
                                block.setType(Material.AIR);
                                boss.getWorld().spawnParticle(Particle.BLOCK_CRACK, blockLocation, 20, 0.5, 0.5, 0.5,
                                        block.getBlockData());

                                new BukkitRunnable() {
                                    @Override
                                    public void run() {
                                        originalState.update(true);
                                    }
                                }.runTaskLater(plugin, 10);
                            }
                        }
                    }
                }

                boss.getWorld().playSound(boss.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1.0f, 0.5f);
                boss.getWorld().spawnParticle(Particle.CLOUD, boss.getLocation(), 50, radius, 1, radius, 0.1);

                counter++;
            }
        }.runTaskTimer(plugin, 0, 10);

        // Runs right after the timer is scheduled, before its first run. The boss stays
        // invulnerable for 200 ticks (10 s), outlasting the 5-second quake.
        boss.setGravity(false);
        boss.setInvulnerable(true);

        new BukkitRunnable() {
            @Override
            public void run() {
                boss.setGravity(true);
                boss.setInvulnerable(false);
            }
        }.runTaskLater(plugin, 200);
    }

    /**
     * Twenty arrows, one every 5 ticks (5 s), spawned 10 blocks above random points and fired
     * straight down at speed 1.6 with spread 12.
     */
    private void arrowStormEffect(LivingEntity boss, int radius) {
        new BukkitRunnable() {
            int arrowCount = 0;

            @Override
            public void run() {
                if (arrowCount >= 20) {
                    cancel();
                    return;
                }

                Location bossLocation = boss.getLocation();
                double offsetX = (Math.random() * radius * 2) - radius;
                double offsetZ = (Math.random() * radius * 2) - radius;
                Location arrowLocation = bossLocation.clone().add(offsetX, 10, offsetZ);
                boss.getWorld().spawnArrow(arrowLocation, new Vector(0, -1, 0), 1.6f, 12);
                boss.getWorld().playSound(arrowLocation, Sound.ENTITY_ARROW_SHOOT, 1.0f, 1.0f);

                arrowCount++;
            }
        }.runTaskTimer(plugin, 0, 5);
    }

    /**
     * Duration comes from the config, default 100 ticks; amplifier 1 is level II.
     */
    private void invisibilityEffect(LivingEntity boss, int duration) {
        boss.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, duration, 1));
        boss.getWorld().spawnParticle(Particle.SMOKE_LARGE, boss.getLocation(), 50, 0.5, 0.5, 0.5, 0.1);
        boss.getWorld().playSound(boss.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.0f);
    }

    /**
     * Moves the boss to a random point within radius on X and Z, keeping its current height.
     */
    private void teleportEffect(LivingEntity boss, int radius) {
        Location bossLocation = boss.getLocation();
        double offsetX = (Math.random() * radius * 2) - radius;
        double offsetZ = (Math.random() * radius * 2) - radius;
        Location teleportLocation = bossLocation.clone().add(offsetX, 0, offsetZ);

        boss.teleport(teleportLocation);
        boss.getWorld().spawnParticle(Particle.PORTAL, teleportLocation, 100, 0.5, 0.5, 0.5, 0.1);
        boss.getWorld().playSound(teleportLocation, Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.0f);
    }

    /**
     * Invulnerability lasts duration ticks (default 200 from triggerSkill), after which a one-shot
     * task turns it off.
     */
    private void forceFieldEffect(LivingEntity boss, int duration) {
        boss.setInvulnerable(true);
        boss.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, boss.getLocation(), 50, 1, 1, 1, 0.1);
        boss.getWorld().playSound(boss.getLocation(), Sound.BLOCK_BEACON_ACTIVATE, 1.0f, 1.0f);

        new BukkitRunnable() {
            @Override
            public void run() {
                boss.setInvulnerable(false);
            }
        }.runTaskLater(plugin, duration);
    }

    /**
     * Ten attempts every 10 ticks. Fire is placed only where the random block is empty, but
     * particles and sound appear at every attempt.
     */
    private void eternalFlamesEffect(LivingEntity boss, int radius) {
        new BukkitRunnable() {
            int flameCount = 0;

            @Override
            public void run() {
                if (flameCount >= 10) {
                    cancel();
                    return;
                }

                Location bossLocation = boss.getLocation();
                double offsetX = (Math.random() * radius * 2) - radius;
                double offsetZ = (Math.random() * radius * 2) - radius;
                Location flameLocation = bossLocation.clone().add(offsetX, 0, offsetZ);

                if (flameLocation.getBlock().isEmpty()) {
                    flameLocation.getBlock().setType(Material.FIRE); // Only where there is air
                }
                boss.getWorld().spawnParticle(Particle.FLAME, flameLocation, 20, 0.5, 0.5, 0.5, 0.1);
                boss.getWorld().playSound(flameLocation, Sound.BLOCK_FIRE_AMBIENT, 1.0f, 1.0f);

                flameCount++;
            }
        }.runTaskTimer(plugin, 0, 10);
    }

    /**
     * One-shot: nausea and Slowness III for duration ticks (default 150) on every player in range.
     */
    private void hypnosisEffect(LivingEntity boss, int radius, int duration) {
        boss.getNearbyEntities(radius, radius, radius).stream()
                .filter(entity -> entity instanceof Player)
                .map(entity -> (Player) entity)
                .forEach(player -> {
                    player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, duration, 1));
                    player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration, 2));
                    player.getWorld().spawnParticle(Particle.SPELL_WITCH, player.getLocation(), 30, 0.5, 0.5, 0.5, 0.1);
                    player.getWorld().playSound(player.getLocation(), Sound.ENTITY_EVOKER_CAST_SPELL, 1.0f, 1.0f);
                });
    }

    /**
     * Ten pulses one per second, each reapplying effects of duration ticks, so a player who stays
     * in range is affected for about 9 seconds plus duration.
     */
    private void sandstormEffect(LivingEntity boss, int radius, int duration) {
        new BukkitRunnable() {
            int sandCount = 0;

            @Override
            public void run() {
                if (sandCount >= 10) {
                    cancel();
                    return;
                }

                boss.getNearbyEntities(radius, radius, radius).stream()
                        .filter(entity -> entity instanceof Player)
                        .map(entity -> (Player) entity)
                        .forEach(player -> {
                            player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, duration, 1));
                            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration, 2));
                            player.getWorld().spawnParticle(Particle.CLOUD, player.getLocation(), 50, 0.5, 0.5, 0.5, 0.1);
                            player.getWorld().playSound(player.getLocation(), Sound.BLOCK_SAND_BREAK, 1.0f, 1.0f);
                        });

                boss.getWorld().spawnParticle(Particle.CLOUD, boss.getLocation(), 100, radius, 1, radius, 0.1);
                boss.getWorld().playSound(boss.getLocation(), Sound.BLOCK_SAND_BREAK, 1.0f, 1.0f);

                sandCount++;
            }
        }.runTaskTimer(plugin, 0, 20);
    }

    /**
     * Regeneration III on the boss for duration ticks, default 100.
     */
    private void fastRegenerationEffect(LivingEntity boss, int duration) {
        boss.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, duration, 2));
        boss.getWorld().spawnParticle(Particle.HEART, boss.getLocation(), 50, 0.5, 0.5, 0.5, 0.1);
        boss.getWorld().playSound(boss.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0f, 1.0f);
    }

    /**
     * Five bursts every 10 ticks. The particles are at a random point, but slowness and weakness
     * go to every player in range, not just those near that point.
     */
    private void iceExplosionEffect(LivingEntity boss, int radius) {
        new BukkitRunnable() {
            int iceCount = 0;

            @Override
            public void run() {
                if (iceCount >= 5) {
                    cancel();
                    return;
                }

                Location bossLocation = boss.getLocation();
                double offsetX = (Math.random() * radius * 2) - radius;
                double offsetZ = (Math.random() * radius * 2) - radius;
                Location iceLocation = bossLocation.clone().add(offsetX, 0, offsetZ);

                boss.getWorld().spawnParticle(Particle.SNOWBALL, iceLocation, 20, 0.5, 0.5, 0.5, 0.1);
                boss.getWorld().playSound(iceLocation, Sound.BLOCK_GLASS_BREAK, 1.0f, 1.0f);

                boss.getNearbyEntities(radius, radius, radius).stream()
                        .filter(entity -> entity instanceof Player)
                        .map(entity -> (Player) entity)
                        .forEach(player -> {
                            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 2));
                            player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 100, 1));
                        });

                iceCount++;
            }
        }.runTaskTimer(plugin, 0, 10);
    }

    /**
     * One-shot: Slowness III and Weakness II for duration ticks (default 150) on every player in
     * range.
     */
    private void fearAuraEffect(LivingEntity boss, int radius, int duration) {
        boss.getNearbyEntities(radius, radius, radius).stream()
                .filter(entity -> entity instanceof Player)
                .map(entity -> (Player) entity)
                .forEach(player -> {
                    player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration, 2));
                    player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, duration, 1));
                    player.getWorld().spawnParticle(Particle.SMOKE_LARGE, player.getLocation(), 30, 0.5, 0.5, 0.5, 0.1);
                    player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_SCREAM, 1.0f, 1.0f);
                });
    }
}
