// Stand-in for Bukkit's World: time of day wraps at 24000.
package org.bukkit;

import java.util.*;

public class World {
    private final String name;
    private final Map<GameRule<?>, Object> rules = new HashMap<>(Map.of(GameRule.DO_DAYLIGHT_CYCLE, true));
    private long time;

    public World(String name) { this.name = name; }
    public String getName() { return name; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time % 24000; }
    /**
     * Returns nothing here, while Bukkit's returns a boolean for success.
     */
    public <T> void setGameRule(GameRule<T> rule, T value) { rules.put(rule, value); }
    public <T> T getGameRuleValue(GameRule<T> rule) { return (T) rules.get(rule); }
}
