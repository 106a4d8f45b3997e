// Stand-in for Bukkit's Server and the Minecraft server. Arguments: TICKS WORLD...
package org.bukkit;

import java.util.*;
import org.bukkit.event.*;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long tick;

    public Server(String... names) throws Exception {
        Map<String, String> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.get("main")).getConstructor().newInstance();
        plugin.init(this, yml.get("name"));
        plugin.onLoad();
        plugin.onEnable();
        for (String name : names) {
            worlds.put(name, new World(name));
            for (Listener listener : listeners) {
                for (var method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class)) {
                        // Calls every @EventHandler method with a WorldLoadEvent, whatever its
                        // parameter type, unlike Bukkit, which passes each handler only the events
                        // of the type it takes.
                        method.invoke(listener, new WorldLoadEvent(worlds.get(name)));
                    }
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        new Server(Arrays.copyOfRange(args, 1, args.length)).run(Long.parseLong(args[0]));
    }

    public void run(long ticks) {
        while (ticks-- > 0) {
            tick++;
            for (World world : worlds.values()) {
                boolean cycle = world.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE);
                world.setTime(world.getTime() + (cycle ? 1 : 0));
                if (tick % 1000 == 0) {
                    System.out.println(tick + " " + world.getName() + " " + world.getTime() + " " + cycle);
                }
            }
            new ArrayList<>(tasks.keySet()).stream().filter(task -> tasks.remove(task, tick)).forEach(Runnable::run);
        }
    }

    public void schedule(Runnable task, long delay) { tasks.put(task, tick + delay); }
    public Server getPluginManager() { return this; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    public World getWorld(String name) { return worlds.get(name); }
}
