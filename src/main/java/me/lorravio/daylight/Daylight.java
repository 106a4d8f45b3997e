package me.lorravio.daylight;

import org.bukkit.GameRule;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Lengthens daytime in configured worlds by pausing the daylight cycle and stepping time manually.
 */
public class Daylight extends JavaPlugin implements Listener {

    /**
     * Config values become tick delays for runTaskLater, so each must be at least 1. Anything
     * lower is rewritten as 2.
     */
    @Override
    public void onLoad() {
        // Initialize variables
        Boolean invalidConfig = false;
        // Initialize default config if none exists
        saveDefaultConfig();
        // Ensure config values are valid
        for (String key :getConfig().getConfigurationSection("worlds").getKeys(false)) {
            // If value < 1L
            if (getConfig().getLong("worlds." + key) < 1L) {
                // Set invalidConfig to true
                invalidConfig = true;
                // Replace the value with 2 ticks
                getConfig().set("worlds." + key, 2);
            }
        }
        // Save only if necessary
        if (invalidConfig) {
            // Values less than 1 are impossible
            getLogger().info("Values less than 1 are not possible. Fixing...");
            // Written to disk only when a value was replaced.
            saveConfig();
        }
    }

    @Override
    public void onEnable() {
        // Register events
        this.getServer().getPluginManager().registerEvents(this, this);
    }

    // Adjust daylight when worlds are loaded
    @EventHandler
    public void onWorldLoadEvent(WorldLoadEvent event) {
        // Initialize variables
        World world = event.getWorld();
        // Keep the name rather than the World, since every step looks the world up again by name.
        String worldName = world.getName();

        // Only process worlds listed in the config
        if (getConfig().contains("worlds." + worldName)) {
            // Turn off daylight cycle
            world.setGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
            // Set world time to daylight immediately
            world.setTime(102L);

            // Start task after the configured amount of ticks
            new BukkitRunnable() {
                @Override
                public void run() {
                    // Starts the rescheduling chain. The delay is read again here, so it can
                    // differ from the initial wait.
                    doExtendDay(worldName, getConfig().getLong("worlds." + worldName));
                    // Make sure the task is cancelled
                    this.cancel();
                }
              }.runTaskLater(this, getConfig().getLong("worlds." + worldName));
        }
    }

    /**
     * Each call schedules exactly one follow-up after amt ticks until the world unloads. With the
     * cycle off during the day, time moves 1 tick per amt ticks. For example, amt 2 makes 102 to
     * 11999 take about 23,800 ticks instead of 11,897.
     */
    private void doExtendDay(String worldName, Long amt) {
        // Initialize variables
        World world = getServer().getWorld(worldName);
        if (world == null) return;
        // Get the current time
        long time = world.getTime();

        /* 1. Time between 101 <> 11999
         * 1.1. If daylight cycle is enabled, disable daylight cycle
         * 1.2. Advance world time by 1
         * 2. Time between 11999 <> 101
         * 2.1. Enable daylight cycle
         */

        // Time between daylight: 101 <> 11999
        if (time > 101 && time < 11999) {
            // Make sure daylight cycle is off
            if (world.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE)) {
                // Set the daylight cycle to false
                world.setGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
            }
            // Advance time by 1 tick
            world.setTime(world.getTime() + 1);
        }
        // Time between night/daylight: 11999 <> 101
        else if (time >= 11999 || (time <= 101 && world.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE) == false)) {
            // Turn daylight cycle on
            world.setGameRule(GameRule.DO_DAYLIGHT_CYCLE, true);
        }

        // Schedule the next check
        new BukkitRunnable() {
            @Override
            public void run() {
                // Re-run the task after the configured amount of ticks
                doExtendDay(worldName, amt);
                // Make sure the task is cancelled
                this.cancel();
            }
          }.runTaskLater(this, amt);
    }
}
