/*
 * Bukkit plugin that changes combat damage based on permissions and its config file. On enable it
 * fills in missing config entries from the bundled defaults, saves the file, and registers three
 * inner listeners. The listeners reach the plugin's shared configuration and logger through the
 * enclosing instance. One listener sets a player's hit damage from the held item's type id and a
 * matching permission. Another works out a health value from the highest numbered
 * HumanCapacity.Health permission and logs it on join, and the third divides damage taken by
 * players by that value.
 */
package mitetro.minecraft.plugin.humancapacity;

import java.util.logging.Logger;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class HumanCapacity extends JavaPlugin {
    public static void main(String[] args) {
 
    }
    /**
     * Shared by all three listeners and the enable and disable hooks, so every message goes to the
     * server's common "Minecraft" logger.
     */
    public static final Logger log = Logger.getLogger("Minecraft"); 
  
 /**
  * Cuando es desactivado el plug-in
  */

public void onDisable() {
// Reloading before saving rereads config.yml from disk, so any in-memory config changes that were
// never saved are dropped before the file is written back.
reloadConfig();
saveConfig();
log.info("HumanCapacity v1.0 "
+ " plugin has been disabled.");
}
public void onEnable() {
log.info("HumanCapacity v1.0 "
+ "plugin has been enabled!");
// Each key present in the bundled defaults but absent from the file is copied in, and the save
// that follows writes them to disk, so the Damage entries read later exist after the first start.
getConfig().options().copyDefaults(true);
saveConfig();
// The listeners are inner classes, so each instance keeps a reference to this plugin and calls its
// getConfig on every event, which means a config reload changes damage without re-registering
// them.
getServer().getPluginManager().registerEvents(new PlayerDamage(), this);
getServer().getPluginManager().registerEvents(new onDamagePlayer(), this);
getServer().getPluginManager().registerEvents(new PlayerLog(), this);

 
}

/**
 * Listener that overrides the damage a player deals; attackers that are not players are passed
 * through untouched.
 */
public class PlayerDamage implements Listener {
    @EventHandler
        public void onPlayerDamage(EntityDamageByEntityEvent event)
        {
                Entity entidad = event.getDamager();
                EntityType tipoEntidad = entidad.getType();
                
                if(tipoEntidad == EntityType.PLAYER )
                {
                        
                	// The cast is safe only because the type check above proved the damager is a
                	// player.
                	Player player = (Player) event.getDamager();
                    
                        ItemStack objeto = player.getItemInHand();
                        
                        // The FIST case needs type id 0 in hand. Because every item check below
                        // compares against a different id, at most one of these independent if
                        // blocks can match a given hit.
                        if(player.hasPermission("HumanCapacity.FIST") && objeto.getTypeId() == 0){
                        	
                        	// With martial arts switched on, EspecialMartialArts wins whenever the
                        	// player holds it, whether or not they also have MartialArts.
                        	// MartialArts alone gives its own damage, and neither permission falls
                        	// back to the FIST value. With the switch off, FIST damage always
                        	// applies.
                        	if(getConfig().getBoolean("MartialArts.Activated") ){
                        		if(player.hasPermission("HumanCapacity.MartialArts")){
                        			if(player.hasPermission("HumanCapacity.EspecialMartialArts")){
                        				event.setDamage(getConfig().getInt("Damage.EspecialMartialArts"));	
                        				
                        			}
                        			else{
                        				event.setDamage(getConfig().getInt("Damage.MartialArts"));
                        				
                        			}
                        		}else
                        		if(player.hasPermission("HumanCapacity.EspecialMartialArts")){
                    				event.setDamage(getConfig().getInt("Damage.EspecialMartialArts"));
                    				
                        		}
                        		else	{
                        			event.setDamage(getConfig().getInt("Damage.FIST"));
                        			
                        		}
                        			
                        	}
                        	else{
                        		
                        		
                        		event.setDamage(getConfig().getInt("Damage.FIST"));
                                
                        	}
                        }
                        if(player.hasPermission("HumanCapacity.BONE")&& objeto.getTypeId() == 352){
                        	
                        	
                        	// getInt returns 0 for a missing key, so a permission granted without
                        	// a matching Damage entry makes the hit deal no damage.
                        	event.setDamage(getConfig().getInt("Damage.BONE"));
                        }
                        if(player.hasPermission("HumanCapacity.IRON_SWORD")&& objeto.getTypeId() == 267){
                        	
                        	
                        	event.setDamage(getConfig().getInt("Damage.IRON_SWORD"));
                        }
                        if(player.hasPermission("HumanCapacity.STONE_SWORD")&& objeto.getTypeId() == 272){
                        	
                        	
                        	event.setDamage(getConfig().getInt("Damage.STONE_SWORD"));
                        }
                        if(player.hasPermission("HumanCapacity.GOLD_SWORD")&& objeto.getTypeId() == 283){
                        	
                        	
                        	event.setDamage(getConfig().getInt("Damage.GOLD_SWORD"));
                        }
                        if(player.hasPermission("HumanCapacity.DIAMOND_SWORD")&& objeto.getTypeId() == 276){
                        	
                        	
                        	event.setDamage(getConfig().getInt("Damage.DIAMOND_SWORD"));
                        }
                        if(player.hasPermission("HumanCapacity.WOODEN_SWORD")&& objeto.getTypeId() == 268){
                        	
                        	
                        	event.setDamage(getConfig().getInt("Damage.WOODEN_SWORD"));
                        }
                        if(player.hasPermission("HumanCapacity.WOODEN_AXE")&& objeto.getTypeId() == 271){
                        	
                        	
                        	event.setDamage(getConfig().getInt("Damage.WOODEN_AXE"));
                        }
                        if(player.hasPermission("HumanCapacity.STONE_AXE")&& objeto.getTypeId() == 275){
                        	
                        	
                        	event.setDamage(getConfig().getInt("Damage.STONE_AXE"));
                        }
                        if(player.hasPermission("HumanCapacity.GOLD_AXE")&& objeto.getTypeId() == 286){
                        	
                        	
                        	event.setDamage(getConfig().getInt("Damage.GOLD_AXE"));
                        }
                        if(player.hasPermission("HumanCapacity.DIAMOND_AXE")&& objeto.getTypeId() == 279){
                        	
                        	
                        	event.setDamage(getConfig().getInt("Damage.DIAMOND_AXE"));
                        }
                        if(player.hasPermission("HumanCapacity.STRING")&& objeto.getTypeId() == 287){
                        	
                        	
                        	event.setDamage(getConfig().getInt("Damage.STRING"));
                        }
                        if(player.hasPermission("HumanCapacity.STICK")&& objeto.getTypeId() == 280){
                        	
                        	
                        	event.setDamage(getConfig().getInt("Damage.STICK"));
                        }
                        if(player.hasPermission("HumanCapacity.SHEARS")&& objeto.getTypeId() == 359){
                        	
                        	
                        	event.setDamage(getConfig().getInt("Damage.SHEARS"));
                        }
                        if(player.hasPermission("HumanCapacity.BLAZE_ROD")&& objeto.getTypeId() == 369){
                        	
                        	
                        	event.setDamage(getConfig().getInt("Damage.BLAZE_ROD"));
                        }
                        if(player.hasPermission("HumanCapacity.BOW")&& objeto.getTypeId() == 261){
                        	
                        	
                        	event.setDamage(getConfig().getInt("Damage.BOW"));
                        }
                        if(player.hasPermission("HumanCapacity.BOOK")&& objeto.getTypeId() == 340){
                        	
                        	
                        	event.setDamage(getConfig().getInt("Damage.BOOK"));
                        }
                }
        }
        }
 /**
  * Listener that computes a joining player's health value from permissions; the value is only
  * logged.
  */
 public class PlayerLog implements Listener {
     @EventHandler 
             public void onPlayerLog(PlayerJoinEvent evento)
     {
                    Player player = evento.getPlayer();
    				int health = 0;
                    // The highest i from 0 to 99 with a HumanCapacity.Health.i permission wins,
                    // because later matches overwrite earlier ones. For example, holding Health.20
                    // and Health.40 gives 40.
                    for(int i=0; i<100;i++)
                    {
                            if(player.hasPermission("HumanCapacity.Health." + i )){
                                    health=i;
                            }
                            	// Runs on every pass of the loop, so one join writes 100 lines
                            	// showing the value found so far.
                            	log.info("La salud del Kestrelio es " + health );
                    }
                    

     }
 }
 
 /**
  * Listener that scales all damage a player takes. A player hit by another player triggers this
  * handler as well as PlayerDamage, because the by-entity event is also an EntityDamageEvent.
  */
 public class onDamagePlayer implements Listener {
     @EventHandler 
             public void onPlayerDamage(EntityDamageEvent evento)
     {
    	 EntityType entidad = evento.getEntityType();
    	 if(entidad == EntityType.PLAYER ){
    		 
    		 Player player = (Player) evento.getEntity();
    		 EntityDamageEvent.DamageCause causa = evento.getCause();
    	     int health = 0;
    	     // Same rule as at join: the highest numbered Health permission below 100 sets the
    	     // value, and 0 means none was found or only Health.0 is held.
    	     for(int i=0; i<100;i++)
             {
                     if(player.hasPermission("HumanCapacity.Health." + i )){
                             health=i;
                             
                     }
                     
             }
    	     // Integer arithmetic gives a value of 20 as the unchanged baseline. For example,
    	     // damage 6 at health 40 becomes 120 / 40 = 3, and at health 10 it becomes 12, with
    	     // remainders dropped.
    	     int damage = evento.getDamage();
    	// Without a health permission the damage is left unscaled
    	int nuevodamage= health > 0 ? (damage * 20) / health : damage;
    	// Starvation, drowning and fire keep their original damage. Only other causes get the
    	// scaled value.
    	if (causa == EntityDamageEvent.DamageCause.STARVATION){
    		evento.setDamage(damage);
    	}
    	else if (causa == EntityDamageEvent.DamageCause.DROWNING){
    		evento.setDamage(damage);
    	}
    		 else if (causa == EntityDamageEvent.DamageCause.FIRE){
    		evento.setDamage(damage);
    	
    	}
    	else{
    		evento.setDamage(nuevodamage);
    		
    	}
     }
 }
         
 }

}
