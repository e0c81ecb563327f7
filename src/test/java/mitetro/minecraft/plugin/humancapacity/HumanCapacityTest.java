/*
 * Runs the HumanCapacity plug-in through the test Server. Each test may first seed config.yml,
 * then starts the server, which enables the plug-in at once. It then sends text commands through
 * handle and checks the reply, the saved YAML or the log. A reply reads "VICTIM takes N damage",
 * where N is the damage left after the plug-in's handlers have run on the given base damage.
 */
package mitetro.minecraft.plugin.humancapacity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Each test loads the plug-in through the stand-in server, as a server does. */
class HumanCapacityTest {
    /**
     * JUnit gives each test a fresh folder, so no config.yml carries over from one test to the
     * next.
     */
    @TempDir
    File plugins;

    /**
     * The HumanCapacity folder must match the name in plugin.yml, because Server.start puts the
     * data folder under that name.
     */
    private File configFile() {
        return new File(plugins, "HumanCapacity/config.yml");
    }

    /** Starts the server, with config.yml holding the given text first where it is not null. */
    private Server start(String config) throws Exception {
        // The file is written before Server.start because start enables the plug-in immediately;
        // with null the folder stays empty and only the bundled defaults exist.
        if (config != null) {
            configFile().getParentFile().mkdirs();
            Files.writeString(configFile().toPath(), config);
        }
        return Server.start(plugins);
    }

    private Map<String, Map<String, Object>> savedConfig() throws Exception {
        return new Yaml().load(Files.readString(configFile().toPath()));
    }

    @Test
    void enableWritesEveryDefaultAndKeepsValuesInTheFile() throws Exception {
        // SnakeYAML reads 9 as an Integer, so it equals the int 9 below; the other Damage keys and
        // the MartialArts section must come from /config.yml.
        start("Damage:\n  FIST: 9\n");
        Map<String, Map<String, Object>> defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
        Map<String, Map<String, Object>> saved = savedConfig();
        assertEquals(defaults.get("MartialArts"), saved.get("MartialArts"));
        assertEquals(defaults.get("Damage").keySet(), saved.get("Damage").keySet());
        assertEquals(9, saved.get("Damage").get("FIST"));
    }

    @Test
    void bareHandDamage() throws Exception {
        Server server = start(null);
        server.handle("join Fist 0 HumanCapacity.FIST");
        server.handle("join Martial 0 HumanCapacity.FIST HumanCapacity.MartialArts");
        server.handle("join Especial 0 HumanCapacity.FIST HumanCapacity.EspecialMartialArts");
        server.handle("join Both 0 HumanCapacity.FIST HumanCapacity.MartialArts HumanCapacity.EspecialMartialArts");
        server.handle("join NoFist 0 HumanCapacity.MartialArts");
        // ZOMBIE names no joined player, so the server builds a mob of that EntityType as the
        // victim; NoFist lacks the FIST node and keeps its 2.
        assertEquals("ZOMBIE takes 1 damage", server.handle("attack Fist ZOMBIE 2"));
        assertEquals("ZOMBIE takes 3 damage", server.handle("attack Martial ZOMBIE 2"));
        assertEquals("ZOMBIE takes 5 damage", server.handle("attack Especial ZOMBIE 2"));
        assertEquals("ZOMBIE takes 5 damage", server.handle("attack Both ZOMBIE 2"));
        assertEquals("ZOMBIE takes 2 damage", server.handle("attack NoFist ZOMBIE 2"));
    }

    @Test
    void martialArtsOffGivesFistDamage() throws Exception {
        Server server = start("MartialArts:\n  Activated: false\n");
        server.handle("join Martial 0 HumanCapacity.FIST HumanCapacity.MartialArts");
        assertEquals("ZOMBIE takes 1 damage", server.handle("attack Martial ZOMBIE 2"));
    }

    @Test
    void itemDamage() throws Exception {
        Server server = start(null);
        server.handle("join Sword 267 HumanCapacity.IRON_SWORD");
        server.handle("join Unpermitted 267 HumanCapacity.STONE_SWORD HumanCapacity.FIST");
        assertEquals("ZOMBIE takes 7 damage", server.handle("attack Sword ZOMBIE 2"));
        assertEquals("ZOMBIE takes 2 damage", server.handle("attack Unpermitted ZOMBIE 2"));
        // A mob damaging a player is expected to leave the 2 untouched.
        assertEquals("Sword takes 2 damage", server.handle("attack ZOMBIE Sword 2"));
    }

    @Test
    void healthScalesDamageTaken() throws Exception {
        Server server = start(null);
        server.handle("join Weak 0 HumanCapacity.Health.10 HumanCapacity.Health.40");
        server.handle("join Plain 267 HumanCapacity.IRON_SWORD");
        // FALL and the attack are scaled for Weak, while FIRE, DROWNING and STARVATION keep 14;
        // Plain, with no Health node, and a mob victim also keep 14.
        assertEquals("Weak takes 7 damage", server.handle("damage Weak FALL 14"));
        assertEquals("Weak takes 3 damage", server.handle("attack Plain Weak 2"));
        assertEquals("Weak takes 14 damage", server.handle("damage Weak FIRE 14"));
        assertEquals("Weak takes 14 damage", server.handle("damage Weak DROWNING 14"));
        assertEquals("Weak takes 14 damage", server.handle("damage Weak STARVATION 14"));
        assertEquals("Plain takes 14 damage", server.handle("damage Plain FALL 14"));
        assertEquals("ZOMBIE takes 14 damage", server.handle("damage ZOMBIE FALL 14"));
    }

    @Test
    void joinLogsTheHighestHealth() throws Exception {
        Server server = start(null);
        // A one-element array lets the anonymous Handler store the message, since it may only
        // capture effectively final locals.
        String[] last = new String[1];
        Handler handler = new Handler() {
            public void publish(LogRecord record) { last[0] = record.getMessage(); }
            public void flush() {}
            public void close() {}
        };
        // The logger is static and shared across tests, so the handler is removed in finally even
        // if an assertion fails.
        HumanCapacity.log.addHandler(handler);
        try {
            server.handle("join Tough 0 HumanCapacity.Health.10 HumanCapacity.Health.25");
            assertEquals("La salud del Kestrelio es 25", last[0]);
            server.handle("join Plain 0");
            assertEquals("La salud del Kestrelio es 0", last[0]);
        } finally {
            HumanCapacity.log.removeHandler(handler);
        }
    }

    @Test
    void disableKeepsAnEditMadeWhileRunning() throws Exception {
        Server server = start(null);
        // The file is edited after enable, so the assertion shows whether onDisable writes
        // in-memory values back; the Damage section must be exactly FIST: 9, with no defaults
        // re-added.
        Files.writeString(configFile().toPath(), "Damage:\n  FIST: 9\n");
        server.stop();
        assertEquals(Map.of("FIST", 9), savedConfig().get("Damage"));
    }
}
