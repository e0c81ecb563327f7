// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public class ItemStack {
    private final int typeId;

    public ItemStack(int typeId) { this.typeId = typeId; }

    public int getTypeId() { return typeId; }
}
