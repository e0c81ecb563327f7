// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class Player implements Entity {
    private final ItemStack itemInHand;
    private final Set<String> permissions;

    public Player(ItemStack itemInHand, Set<String> permissions) {
        this.itemInHand = itemInHand;
        this.permissions = permissions;
    }

    public EntityType getType() { return EntityType.PLAYER; }
    public ItemStack getItemInHand() { return itemInHand; }
    /**
     * Only listed nodes count here; Bukkit also weighs defaults.
     */
    public boolean hasPermission(String node) { return permissions.contains(node); }
}
