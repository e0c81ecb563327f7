// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Unlike Bukkit's, this event cannot be cancelled.
 */
public class EntityDamageEvent {
    /**
     * Bukkit's DamageCause has many more constants.
     */
    public enum DamageCause { ENTITY_ATTACK, FALL, FIRE, DROWNING, STARVATION }

    private final Entity entity;
    private final DamageCause cause;
    private int damage;

    public EntityDamageEvent(Entity entity, DamageCause cause, int damage) {
        this.entity = entity;
        this.cause = cause;
        this.damage = damage;
    }

    public Entity getEntity() { return entity; }
    public EntityType getEntityType() { return entity.getType(); }
    public DamageCause getCause() { return cause; }
    public int getDamage() { return damage; }
    public void setDamage(int damage) { this.damage = damage; }
}
