/*
 * Spawns bosses described under "bosses.<name>" in the plugin config and drives each one through
 * repeating scheduler tasks. spawnBoss checks the entry, spawns the entity, and configureBoss
 * applies name, health, bar, size, equipment, effects, drops, respawn, area, minions and skills.
 * Three maps keyed by the boss UUID carry state between spawn time, the per-second bar task and
 * the join handler. The bar task detects death: it clears the bar entry, removes minions and drops
 * loot, and the respawn timer watches for that bar entry to disappear.
 */
package com.PribeDex.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Registers itself as a listener in its constructor, so each instance adds another join handler.
 */
public class CreateBoss implements Listener {
    private final JavaPlugin plugin;
    /**
     * A boss UUID present here means the bar task has not yet seen the boss die, and the respawn
     * timer waits for the key to be removed.
     */
    private final Map<UUID, BossBar> bossBars = new HashMap<>();
    /**
     * Holds the minion UUIDs spawned per boss, so they can be removed together when the boss dies.
     */
    private final Map<UUID, List<UUID>> bossMinions = new HashMap<>();
    /**
     * Captured at spawn time; the value is null when the entry has no drops section, and dropLoot
     * returns early on null.
     */
    private final Map<UUID, ConfigurationSection> bossDrops = new HashMap<>();

    public CreateBoss(JavaPlugin plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public void spawnBoss(String bossName, Location location) {
        FileConfiguration config = plugin.getConfig();
        // For example "/summonboss dragon" reads keys such as bosses.dragon.type and
        // bosses.dragon.health.
        String path = "bosses." + bossName;

        if (!config.contains(path)) {
            plugin.getLogger().warning("Boss does not exist: " + bossName);
            return;
        }

        // Duplicates are found by bar title, which is the boss custom name, so two entries with
        // the same name block each other, and unnamed entries all compare as "Boss".
        if (bossBars.values().stream().anyMatch(bossBar -> bossBar.getTitle().equals(config.getString(path + ".name", "Boss")))) {
            plugin.getLogger().info("Boss " + bossName + " is already active. Cannot spawn another.");
            return;
        }

        EntityType entityType = getEntityType(config.getString(path + ".type"));
        if (entityType == null) return;

        LivingEntity boss = (LivingEntity) location.getWorld().spawnEntity(location, entityType);
        configureBoss(boss, path, config, location, bossName);
    }

    private EntityType getEntityType(String type) {
        if (type == null) return null;
        try {
            // Accepts namespaced ids: "minecraft:zombie" becomes ZOMBIE.
            return EntityType.valueOf(type.replace("minecraft:", "").toUpperCase());
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid entity type: " + type);
            return null;
        }
    }

    private void configureBoss(LivingEntity boss, String path, FileConfiguration config, Location location, String bossName) {
        boss.setCustomName(config.getString(path + ".name", "Boss"));
        boss.setCustomNameVisible(true);

        double health = config.getDouble(path + ".health", 100);
        // Zero or negative values fall back to the default of 100.
        if (health <= 0) health = 100;
        // Max health is raised first because setHealth rejects a value above the current maximum,
        // for example 500 on a zombie whose max is 20.
        boss.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(health);
        boss.setHealth(health);

        // Must come after setCustomName, since createBossBar takes the bar title from the custom
        // name.
        BossBar bossBar = createBossBar(boss, config.getString(path + ".boss_bar_color", "RED"));
        bossBars.put(boss.getUniqueId(), bossBar);
        updateBossBar(boss, bossBar);

        setEntitySize(boss, config.getString(path + ".size", "NORMAL"));
        configureEquipment(boss, path, config);
        applyEffects(boss, config.getStringList(path + ".effects"));
        // Stored now so the death branch of the bar task can drop the loot at the place the boss
        // died.
        bossDrops.put(boss.getUniqueId(), config.getConfigurationSection(path + ".drops")); // Se sueltan al morir
        // The original spawn location is kept so a respawn happens at the same place, not where
        // the boss died.
        setupRespawn(boss, bossName, config.getInt(path + ".respawn_time", 0), location);
        // The defaults allow a 50-block wander radius and a 30-block aggro radius.
        setupAreas(boss, config.getInt(path + ".movement_area", 50), config.getInt(path + ".target_area", 30));
        configureMinions(boss, path, config);

        // Configuración de habilidades del SkillManager
        if (config.contains(path + ".skill")) {
            ConfigurationSection skillSection = config.getConfigurationSection(path + ".skill");
            if (skillSection != null) {
                int cooldown = skillSection.getInt("cooldown", 15); // En segundos

                // Inicializar el SkillManager
                SkillManager skillManager = new SkillManager(plugin);

                // Ejecutar las habilidades una vez al invocar al jefe
                skillManager.triggerBossSkills(boss, bossName, skillSection);

                // Ejecutar la habilidad periódicamente con el cooldown definido
                int cooldownTicks = cooldown * 20; // Convierte segundos a ticks
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        if (boss.isDead()) {
                            cancel(); // Cancelar tarea si el jefe está muerto
                            return;
                        }

                        // Ejecutar habilidades
                        skillManager.triggerBossSkills(boss, bossName, skillSection);
                    }
                }.runTaskTimer(plugin, cooldownTicks, cooldownTicks);
            }
        }

        plugin.getLogger().info("Boss " + bossName + " summoned successfully.");
    }

    @SuppressWarnings("null")
	private void configureMinions(LivingEntity boss, String path, FileConfiguration config) {
        String summonType = config.getString(path + ".summon");
        String minionName = config.getString(path + ".minion_name", null);
        int amount = config.getInt(path + ".amount", 0);
        int interval = config.getInt(path + ".interval", 0);

        // All three keys are required; if any is missing or not positive, the boss gets no
        // minions.
        if (summonType == null || amount <= 0 || interval <= 0) return;

        EntityType minionType = getEntityType(summonType);
        if (minionType == null) return;

        // The empty list must exist before the timer's first run, because spawnMinion appends to
        // it without a null check.
        bossMinions.put(boss.getUniqueId(), new ArrayList<>());
        // A delay of 0 spawns the first wave at once; with interval 5 and amount 3, three minions
        // appear every 100 ticks.
        Bukkit.getScheduler().runTaskTimer(plugin, task -> {
            if (boss.isDead()) {
                removeBossMinions(boss);
                task.cancel();
                return;
            }
            for (int i = 0; i < amount; i++) {
                spawnMinion(boss, minionType, minionName);
            }
        }, 0, interval * 20L);
    }

    private void spawnMinion(LivingEntity boss, EntityType minionType, String minionName) {
        // Math.random()*10-5 gives an offset in [-5, 5) on x and z, plus one block up to avoid
        // spawning inside the ground.
        Location spawnLocation = boss.getLocation().add(Math.random() * 10 - 5, 1, Math.random() * 10 - 5);
        Entity entity = boss.getWorld().spawnEntity(spawnLocation, minionType);
        // Entities that are not Mob still spawn but are neither named nor tracked, so
        // removeBossMinions never removes them.
        if (entity instanceof Mob minion) {
            if (minionName != null) {
                minion.setCustomName(minionName);
                minion.setCustomNameVisible(true);
            }
            // Each setTarget call replaces the previous one, so the target ends up as the last
            // online player in iteration order.
            Bukkit.getOnlinePlayers().forEach(minion::setTarget);
            bossMinions.get(boss.getUniqueId()).add(minion.getUniqueId());
        }
    }

    private void removeBossMinions(LivingEntity boss) {
        // remove fetches and clears the list in one step; it returns null when the boss had no
        // minions or they were already cleared.
        List<UUID> minions = bossMinions.remove(boss.getUniqueId());
        if (minions != null) {
            minions.forEach(minionId -> {
                Entity minion = Bukkit.getEntity(minionId);
                // Bukkit.getEntity returns null for entities that no longer exist or are not
                // loaded, and those are skipped.
                if (minion != null && !minion.isDead()) {
                    minion.remove();
                }
            });
        }
    }

    private void setEntitySize(LivingEntity entity, String size) {
        // "GIANT" in any case maps to size 10 and every other value to 1; only slimes and phantoms
        // are resized.
        int sizeValue = size.equalsIgnoreCase("GIANT") ? 10 : 1;
        if (entity instanceof Slime slime) {
            slime.setSize(sizeValue);
        }
        if (entity instanceof Phantom phantom) {
            phantom.setSize(sizeValue);
        }
    }

    private void configureEquipment(LivingEntity boss, String path, FileConfiguration config) {
        if (boss instanceof Mob mob) {
            ConfigurationSection equipSection = config.getConfigurationSection(path + ".equipment");
            if (equipSection != null) {
                // Each key names a slot and its value names a material, such as helmet:
                // DIAMOND_HELMET; unresolved materials are skipped.
                equipSection.getKeys(false).forEach(slot -> {
                    Material material = Material.getMaterial(equipSection.getString(slot));
                    if (material != null) {
                        assignEquipment(mob, slot, new ItemStack(material));
                    }
                });
            }
        }
    }

    @SuppressWarnings("null")
	private void assignEquipment(Mob mob, String slot, ItemStack item) {
        // Keys other than the five slot names fall through and equip nothing.
        switch (slot) {
            case "helmet" -> mob.getEquipment().setHelmet(item);
            case "chestplate" -> mob.getEquipment().setChestplate(item);
            case "leggings" -> mob.getEquipment().setLeggings(item);
            case "boots" -> mob.getEquipment().setBoots(item);
            case "weapon" -> mob.getEquipment().setItemInMainHand(item);
        }
    }

    private void applyEffects(LivingEntity boss, List<String> effects) {
        effects.forEach(effect -> {
            // Format TYPE:LEVEL[:SECONDS|INFINITE]; "SPEED:2:30" gives amplifier 1 for 600 ticks,
            // while "SPEED:2" or "SPEED:2:INFINITE" uses Integer.MAX_VALUE ticks.
            String[] parts = effect.split(":");
            if (parts.length >= 2) {
                PotionEffectType type = PotionEffectType.getByName(parts[0]);
                int level = Integer.parseInt(parts[1]) - 1;
                int duration = parts.length == 3 && !parts[2].equalsIgnoreCase("INFINITE")
                        ? Integer.parseInt(parts[2]) * 20 : Integer.MAX_VALUE;
                if (type != null) {
                    boss.addPotionEffect(new PotionEffect(type, duration, level));
                }
            }
        });
    }

    private void dropLoot(LivingEntity boss, ConfigurationSection dropsConfig) {
        if (dropsConfig == null) return;
        Random random = new Random();
        // Each child key is one independent drop entry with item, chance and amount.
        dropsConfig.getKeys(false).forEach(key -> {
            String item = dropsConfig.getString(key + ".item");
            int chance = dropsConfig.getInt(key + ".chance", 100);
            int amount = dropsConfig.getInt(key + ".amount", 1);
            // nextInt(100) yields 0 to 99, so chance 25 passes on 25 of 100 values and the default
            // of 100 always drops.
            if (item != null && random.nextInt(100) < chance) {
                Material material = Material.getMaterial(item.toUpperCase());
                if (material != null) {
                    boss.getWorld().dropItemNaturally(boss.getLocation(), new ItemStack(material, amount));
                }
            }
        });
    }

    private void setupRespawn(LivingEntity boss, String bossName, int respawnTime, Location location) {
        if (respawnTime > 0) {
            // Cada respawnTime segundos, si el jefe ha muerto, se invoca de nuevo
            Bukkit.getScheduler().runTaskTimer(plugin, task -> {
                // The bar task removes the key up to a second after death, and this check runs
                // only every respawnTime seconds, so the boss returns at the first check after
                // that; the new spawn installs its own timer.
                if (!bossBars.containsKey(boss.getUniqueId())) {
                    task.cancel();
                    spawnBoss(bossName, location);
                }
            }, respawnTime * 20L, respawnTime * 20L);
        }
    }

    private void setupAreas(LivingEntity boss, int movementArea, int targetArea) {
        // Captured once, so the anchor stays the spawn point even while the boss moves.
        Location spawnLocation = boss.getLocation();

        // Tarea para controlar el movimiento y el área de objetivo del jefe
        Bukkit.getScheduler().runTaskTimer(plugin, task -> {
            if (boss.isDead()) {
                task.cancel(); // El jefe ya no existe
                return;
            }

            // Validar si el jefe sigue dentro del área de movimiento
            if (boss.getLocation().distance(spawnLocation) > movementArea) {
                boss.teleport(spawnLocation); // Teletransportar al punto inicial
            }

            // Buscar jugadores dentro del área de objetivo
            if (boss instanceof Mob mob) {
                // Every player in range replaces the previous target, so the last one in iteration
                // order is kept.
                Bukkit.getOnlinePlayers().forEach(player -> {
                    // Solo se comparan distancias dentro del mismo mundo
                    if (player.getWorld().equals(boss.getWorld())
                            && player.getLocation().distance(boss.getLocation()) <= targetArea) {
                        mob.setTarget(player); // Establecer objetivo si el jugador está dentro del área
                    }
                });
            }
        }, 0, 20); // Ejecutar cada segundo
    }

    private BossBar createBossBar(LivingEntity boss, String color) {
        // Names such as "blue" are upper-cased to match the BarColor constants.
        BarColor barColor = BarColor.valueOf(color.toUpperCase());

        // Crear la Boss Bar
        BossBar bossBar = Bukkit.createBossBar(boss.getCustomName(), barColor, BarStyle.SOLID);
        // Only players online right now are added; players who join later are added by
        // onPlayerJoin.
        Bukkit.getOnlinePlayers().forEach(bossBar::addPlayer); // Mostrar a todos los jugadores

        return bossBar;
    }

    private void updateBossBar(LivingEntity boss, BossBar bossBar) {
        // Actualiza el progreso de la Boss Bar basado en la salud del jefe
        Bukkit.getScheduler().runTaskTimer(plugin, task -> {
            // This branch is the single place where a dead boss is cleaned up, so drops and minion
            // removal depend on this task running.
            if (boss.isDead()) {
                bossBar.removeAll(); // Elimina todos los jugadores del Boss Bar
                bossBars.remove(boss.getUniqueId()); // Elimina del mapa
                removeBossMinions(boss); // Elimina los minions asociados
                // Removing the map entry while fetching it means the loot can drop only once.
                dropLoot(boss, bossDrops.remove(boss.getUniqueId())); // Suelta el botín donde murió
                task.cancel(); // Detiene la tarea
                return; // Finaliza la ejecución actual
            }
            // Calcula el progreso de la barra basado en la salud actual y el máximo de salud del jefe
            double progress = boss.getHealth() / boss.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue();
            bossBar.setProgress(progress); // Ajusta el progreso de la barra
        }, 0, 20); // Actualiza cada segundo
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // "Suscribir" al jugador a todas las Boss Bars existentes
        bossBars.values().forEach(bossBar -> bossBar.addPlayer(player));
    }
}
