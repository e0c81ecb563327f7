// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;

    /** Reads the file, or nothing where there is none yet, with the defaults read from the stream. */
    public FileConfiguration(File file, InputStream defaults) {
        try (InputStream in = file.exists() ? new FileInputStream(file) : InputStream.nullInputStream(); defaults) {
            this.values = read(in);
            this.defaults = read(defaults);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, Object> read(InputStream in) {
        Map<String, Object> map = new Yaml().load(in);
        return map == null ? new LinkedHashMap<>() : map;
    }

    public FileConfiguration options() {
        return this;
    }

    /** Copies every default key that the configuration lacks, merging nested sections key by key. */
    public FileConfiguration copyDefaults(boolean copy) {
        if (copy) {
            merge(defaults, values);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> from, Map<String, Object> into) {
        from.forEach((key, value) -> {
            Object there = into.putIfAbsent(key, value);
            if (there instanceof Map && value instanceof Map) {
                merge((Map<String, Object>) value, (Map<String, Object>) there);
            }
        });
    }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    /**
     * Reads only the file's values, so a missing key gives 0 unless copyDefaults ran; Bukkit falls
     * back to the defaults.
     */
    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    /**
     * Likewise false when absent, with no fallback to defaults as in Bukkit.
     */
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public void save(File file) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
