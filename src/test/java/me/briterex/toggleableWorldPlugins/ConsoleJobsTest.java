package me.briterex.toggleableWorldPlugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import me.briterex.toggleableWorldPlugins.config.ConfigManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConsoleJobsTest extends StandInTestBase {

    @BeforeEach
    void startServer() throws Exception {
        start(Path.of("stubs/server.yml"));
    }

    @Test
    void firstStartWritesDefaultsAndRestartKeepsHandEdits() throws Exception {
        // On first start the file gets the comment header, every installed plugin in order, and
        // each world as BLACKLIST with an empty list.
        String first = config();
        assertTrue(first.startsWith("# ===========================================\n#   ToggleableWorldPlugins - config.yml\n"));
        assertTrue(first.contains("\n\ninstalled-plugins:\n- Homes\n- Market\n- OldWarps\n- ToggleableWorldPlugins\n"));
        assertTrue(first.contains("  world_the_end:\n    mode: BLACKLIST\n    plugins: []"));

        // Keeping the world key in the match makes the replace change only the nether's mode and
        // not world_the_end's.
        String nether = "world_nether:\n    mode: ";
        // Both the installed list and the nether's mode are edited by hand before a restart on the
        // same folder. The expected text shows that the restart writes Market back in place of
        // Gone and keeps the hand-set WHITELIST.
        Files.writeString(configFile(), first.replace("- Market\n", "- Gone\n").replace(nether + "BLACKLIST", nether + "WHITELIST"));
        start(Path.of("stubs/server.yml"));
        assertEquals(first.replace(nether + "BLACKLIST", nether + "WHITELIST"), config());
    }

    @Test
    void helpAndListings() {
        assertTrue(type("twpinfo").contains("\n/twp info <world> - Shows all rules for a specific world\n"));
        assertEquals("[TWP] Use /twpinfo to see all commands.\n", type("twp"));
        // ✘ marks OldWarps, the plug-in the server reports as disabled.
        assertTrue(type("twp list").contains("  ✔ Homes\n  ✔ Market\n  ✘ OldWarps\n  ✔ ToggleableWorldPlugins\n"));
        assertTrue(type("twp worlds").contains("  world_nether | Mode: BLACKLIST | Listed: 0 plugin(s)\n"));
    }

    @Test
    void editCommandsAnswerEachCase() throws Exception {
        // Each typed line gives one reply line, except "twp info world", whose block begins and
        // ends with an empty line; the two trailing empty strings produce that closing blank line.
        // The mode value is checked before the world, and lowercase "whitelist" is accepted.
        assertEquals(String.join("\n",
                "[TWP] Usage: /twp add <world> <plugin>",
                "[TWP] World 'moon' not found.",
                "[TWP] Added Homes to world world.",
                "[TWP] Homes is already listed in world.",
                "[TWP] Usage: /twp remove <world> <plugin>",
                "[TWP] Removed Homes from world world.",
                "[TWP] Homes was not listed in world.",
                "[TWP] Usage: /twp mode <world> <BLACKLIST|WHITELIST>",
                "[TWP] Mode must be BLACKLIST or WHITELIST.",
                "[TWP] World 'moon' not found.",
                "[TWP] world mode set to WHITELIST.",
                "[TWP] Usage: /twp info <world>",
                "[TWP] World 'moon' not found.",
                "", "[TWP] World: world", "  Mode: WHITELIST", "  No plugins listed.", "", ""),
                type("twp add world", "twp add moon Homes", "twp add world Homes", "twp add world Homes",
                        "twp remove world", "twp remove world Homes", "twp remove world Homes",
                        "twp mode world", "twp mode moon purple", "twp mode moon whitelist", "twp mode world whitelist",
                        "twp info", "twp info moon", "twp info world"));
        // The mode change and the now-empty list have reached the file.
        assertTrue(config().contains("  world:\n    mode: WHITELIST\n    plugins: []"));
    }

    @Test
    void reloadReadsHandEdits() throws Exception {
        type("twp add world Homes");
        // The listed entry is swapped on disk without going through the plug-in, so info can show
        // Market only if reload re-reads the file.
        Files.writeString(configFile(), config().replace("    - Homes", "    - Market"));
        assertEquals("[TWP] Config reloaded successfully.\n", type("twp reload"));
        assertTrue(type("twp info world").contains("  Listed plugins:\n    - Market\n\n"));
    }

    @Test
    void tabCompletesSubcommandsModesAndPlugins() {
        // Each "tab" line prints its completions on one line. An empty first argument offers all
        // seven subcommands. "wh" after mode matches WHITELIST regardless of case. The plugin
        // argument lists every installed plugin.
        assertEquals("list worlds add remove mode info reload\nWHITELIST\nHomes Market OldWarps ToggleableWorldPlugins\n",
                type("tab twp ", "tab twp mode world wh", "tab twp add world "));
    }

    @Test
    void guiIsForPlayersOnly() {
        // The console is not a player, so the GUI is refused.
        assertEquals("[TWP] Only players can open the GUI.\n", type("twpgui"));
    }

    @Test
    void blockingFollowsTheWorldsMode() {
        // world blacklists Homes, world_nether has an empty whitelist, and world_the_end
        // whitelists only Market.
        type("twp add world Homes", "twp mode world_nether WHITELIST", "twp mode world_the_end WHITELIST",
                "twp add world_the_end Market");
        ConfigManager rules = plugin().getConfigManager();
        assertTrue(rules.isPluginBlockedInWorld("world", "Homes"));
        assertFalse(rules.isPluginBlockedInWorld("world", "Market"));
        assertFalse(rules.isPluginBlockedInWorld("world_nether", "Homes"), "an empty whitelist blocks nothing");
        // The end's whitelist holds only Market, so Homes is blocked there.
        assertTrue(rules.isPluginBlockedInWorld("world_the_end", "Homes"));
        assertFalse(rules.isPluginBlockedInWorld("world_the_end", "Market"));
        assertFalse(rules.isPluginBlockedInWorld("moon", "Homes"), "a world with no entry blocks nothing");
    }
}
