// Stand-in for Bukkit's JavaPlugin, with its config in plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private Path file;
    private Map<String, Object> config;

    public void init(Server server, String name) {
        this.server = server;
        file = Path.of("plugins", name, "config.yml");
    }

    public void onLoad() {}
    public void onEnable() {}
    public Server getServer() { return server; }
    /**
     * Gives the global logger, while Bukkit gives each plugin a logger of its own.
     */
    public Logger getLogger() { return Logger.getGlobal(); }
    public Section getConfig() { return new Section(config = config != null ? config : io(() -> new Yaml().load(Files.readString(file)))); }
    public void saveConfig() { io(() -> Files.writeString(file, new Yaml().dump(config))); }

    public void saveDefaultConfig() {
        if (Files.notExists(file)) {
            io(() -> Files.copy(getClass().getResourceAsStream("/config.yml"), Files.createDirectories(file.getParent()).resolve("config.yml")));
        }
    }

    private static <T> T io(java.util.concurrent.Callable<T> call) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public record Section(Map<String, Object> map) {
        /**
         * Ignores deep, unlike Bukkit, where true also lists the keys of nested sections.
         */
        public Set<String> getKeys(boolean deep) { return map.keySet(); }
        public boolean contains(String path) { return get(path) != null; }
        public long getLong(String path) { return get(path) instanceof Number number ? number.longValue() : 0; }
        public Section getConfigurationSection(String path) { return new Section((Map<String, Object>) get(path)); }

        public void set(String path, Object value) {
            int dot = path.lastIndexOf('.');
            getConfigurationSection(path.substring(0, dot)).map.put(path.substring(dot + 1), value);
        }

        private Object get(String path) {
            int dot = path.indexOf('.');
            return dot < 0 ? map.get(path) : getConfigurationSection(path.substring(0, dot)).get(path.substring(dot + 1));
        }
    }
}
