/*
 * Builds the stub server with worlds "world" and "end" before each test, then checks the config
 * file the plugin writes and each world's time and daylight-cycle rule, read through state() as
 * "time rule", after given numbers of ticks.
 */
package me.lorravio.daylight;

import static org.junit.Assert.*;

import java.nio.file.*;
import org.bukkit.*;
import org.junit.*;

public class DaylightTest {
    private static final Path CONFIG = Path.of("plugins/Daylight/config.yml");
    private Server server;

    @Before
    public void startServer() throws Exception {
        // The stub copies the bundled config only when none exists, so this deletion must come
        // before the server starts for each test to see the default.
        Files.deleteIfExists(CONFIG);
        server = new Server("world", "end");
    }

    @Test
    public void writesDefaultConfig() throws Exception {
        assertEquals("worlds:\n  world: 2\n", Files.readString(CONFIG));
    }

    @Test
    public void fixesDelaysBelowOne() throws Exception {
        Files.writeString(CONFIG, "worlds: {world: 0, end: 5}");
        // A second server with no worlds loads the plugin again against the edited file, which is
        // enough to see the rewrite.
        new Server();
        assertEquals("worlds: {world: 2, end: 5}\n", Files.readString(CONFIG));
    }

    @Test
    public void pausesListedWorlds() {
        assertEquals("102 false, 0 true", state("world") + ", " + state("end"));
    }

    @Test
    public void lengthensTheDay() {
        server.run(1000);
        // "world" gains 500 over 1000 ticks (102 to 602), while "end", which is not in the config,
        // gains one per tick (0 to 1000).
        assertEquals("602 false, 1000 true", state("world") + ", " + state("end"));
        server.run(23000);
        assertEquals("12203 true", state("world"));
        server.run(12000);
        assertEquals("154 false", state("world"));
    }

    private String state(String name) {
        World world = server.getWorld(name);
        return world.getTime() + " " + world.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE);
    }
}
