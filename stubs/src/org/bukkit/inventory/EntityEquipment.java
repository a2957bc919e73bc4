// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.inventory;

public class EntityEquipment {
    /**
     * Chestplate, leggings and boots cannot be read back here, unlike Spigot.
     */
    private ItemStack helmet, chestplate, leggings, boots, itemInMainHand;

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public void setChestplate(ItemStack chestplate) {
        this.chestplate = chestplate;
    }

    public void setLeggings(ItemStack leggings) {
        this.leggings = leggings;
    }

    public void setBoots(ItemStack boots) {
        this.boots = boots;
    }

    public ItemStack getItemInMainHand() {
        return itemInMainHand;
    }

    public void setItemInMainHand(ItemStack itemInMainHand) {
        this.itemInMainHand = itemInMainHand;
    }
}
