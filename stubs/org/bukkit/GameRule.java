// Stand-in for Bukkit's GameRule.
package org.bukkit;

public class GameRule<T> {
    public static final GameRule<Boolean> DO_DAYLIGHT_CYCLE = new GameRule<>();
}
