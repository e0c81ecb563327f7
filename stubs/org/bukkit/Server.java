// Stand-in for the Bukkit server: loads the plug-in that plugin.yml names and drives it with
// events read one a line from standard input, printing a line for each.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        Server server = start(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println(server.handle(line));
        }
        server.stop();
    }

    /** Creates the main class that plugin.yml names, with its data folder in pluginsFolder, and enables it. */
    public static Server start(File pluginsFolder) throws ReflectiveOperationException {
        Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Server server = new Server();
        server.plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
        server.plugin.init(server, new File(pluginsFolder, description.get("name")));
        server.plugin.onEnable();
        return server;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** join NAME ITEM PERMISSION..., attack DAMAGER VICTIM DAMAGE, or damage VICTIM CAUSE DAMAGE. */
    public String handle(String line) {
        String[] word = line.trim().split("\\s+");
        switch (word[0]) {
            case "join":
                Player player = new Player(new ItemStack(Integer.parseInt(word[2])),
                        Set.copyOf(Arrays.asList(word).subList(3, word.length)));
                players.put(word[1], player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
                return word[1] + " joined";
            case "attack":
                return fire(new EntityDamageByEntityEvent(entity(word[1]), entity(word[2]),
                        DamageCause.ENTITY_ATTACK, Integer.parseInt(word[3])), word[2]);
            case "damage":
                return fire(new EntityDamageEvent(entity(word[1]), DamageCause.valueOf(word[2]),
                        Integer.parseInt(word[3])), word[1]);
            default:
                return "unknown event: " + word[0];
        }
    }

    /** A player who joined, or else a mob of the EntityType so named. */
    private Entity entity(String name) {
        if (players.containsKey(name)) {
            return players.get(name);
        }
        EntityType type = EntityType.valueOf(name);
        return () -> type;
    }

    private String fire(EntityDamageEvent event, String victim) {
        pluginManager.callEvent(event);
        return victim + " takes " + event.getDamage() + " damage";
    }

    public void stop() {
        plugin.onDisable();
    }
}
