package me.briterex.toggleableWorldPlugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import me.briterex.toggleableWorldPlugins.gui.PluginListGUI;

import org.junit.jupiter.api.Test;

class PlayerJobsTest extends StandInTestBase {

    /**
     * This is the refusal Alex gets for any command of Homes while standing in a world that blocks
     * it.
     */
    private static final String REFUSED = "[Alex] [TWP] The plugin Homes is not available in this world.\n";

    @Test
    void blacklistRefusesCommandsAliasesAndPrefixedLabelsInThatWorldOnly() throws Exception {
        start(Path.of("stubs/server.yml"));
        type("twp add world Homes");
        // A plain name, two short forms, an uppercase form and a plugin-prefixed label are all
        // refused the same way.
        assertEquals(REFUSED.repeat(4), type("Alex: /home", "Alex: /h", "Alex: /SH", "Alex: /homes:home"));
        assertEquals("[Alex] Market received /shop apple\n", type("Alex: /shop apple"));
        type("Alex: world world_nether");
        // world_nether has no Homes entry, so the same command now reaches Homes.
        assertEquals("[Alex] Homes received /home\n", type("Alex: /home"));
    }

    @Test
    void whitelistRefusesOthersButNotItsOwnDisabledOrUnknownCommands() throws Exception {
        start(Path.of("stubs/server.yml"));
        type("twp mode world WHITELIST", "twp add world Market");
        // Only Homes is refused. OldWarps's command gets the server's disabled message, an unowned
        // command gets the unknown-command reply, and /twp still runs even though this plug-in is
        // not whitelisted.
        assertEquals(REFUSED + "[Alex] Market received /shop\n"
                + "[Alex] Cannot execute command 'warp' in plugin OldWarps - plugin is disabled.\n"
                + "[Alex] Unknown command. Type \"/help\" for help.\n"
                + "[Alex] [TWP] Use /twpinfo to see all commands.\n",
                type("Alex: /home", "Alex: /shop", "Alex: /warp", "Alex: /nothing", "Alex: /twp"));
    }

    @Test
    void arrivingInAWorldWithListedPluginsShowsItsRules() throws Exception {
        start(Path.of("stubs/server.yml"));
        type("twp add world_nether Homes");
        // The notice gives the world's mode and how many plugins it lists.
        assertEquals("[Alex] [TWP] This world has BLACKLIST rules active for 1 plugin(s).\n", type("Alex: world world_nether"));
        // world_the_end lists no plugins, so arriving there prints nothing.
        assertEquals("", type("Alex: world world_the_end"));
    }

    @Test
    void onlyOpsManageRules() throws Exception {
        start(Path.of("stubs/server.yml"));
        // Sam is not an operator; /twp and /twpgui refuse him with different wording.
        assertEquals("[Sam] [TWP] You don't have permission to use this command.\n[Sam] [TWP] You don't have permission.\n",
                type("Sam: /twp list", "Sam: /twpgui"));
        // /twpinfo still answers players without the permission.
        assertTrue(type("Sam: /twpinfo").contains("[Sam] /twp info <world> - Shows all rules for a specific world\n"));
    }

    @Test
    void menusToggleModeAndPluginsThenLetGoOnClose() throws Exception {
        start(Path.of("stubs/server.yml"));
        String worlds = type("Alex: /twpgui");
        assertTrue(worlds.startsWith("[Alex] opened: ToggleableWorldPlugins » Worlds\n"));
        // The world list starts at slot 10, so the second world sits at 10 + 0*9 + 1 = 11.
        assertTrue(worlds.contains("  11: world_nether | Mode: BLACKLIST | Listed: 0 plugin(s)"));
        assertEquals("[Alex] click cancelled\n", type("Alex: click 0"), "a border click does nothing");
        assertTrue(type("Alex: click 10").contains("[Alex] opened: world » Options\n"));

        // Slot 12 of the options menu toggles the mode, saves it, and reopens the menu showing the
        // new mode.
        assertTrue(type("Alex: click 12").startsWith("[Alex] [TWP] world mode changed to WHITELIST\n"
                + "[Alex] opened: world » Options\n  4: world | Mode: WHITELIST"));
        assertTrue(config().contains("  world:\n    mode: WHITELIST\n"));

        assertTrue(type("Alex: click 14").contains("[Alex] opened: world » Plugins (Page 1/1)\n"));
        String added = type("Alex: click 10");
        assertTrue(added.startsWith("[Alex] [TWP] Added Homes to world\n"));
        // Under WHITELIST, a listed plugin shows as enabled, with a prompt to remove it.
        assertTrue(added.contains("  10: Homes | Version: 2.1.0 | ✔ Enabled in this world (whitelisted) |  | Click to REMOVE from list\n"));
        assertTrue(config().contains("    plugins:\n    - Homes\n"));
        String removed = type("Alex: click 10");
        assertTrue(removed.contains("[Alex] [TWP] Removed Homes from world\n"));
        assertTrue(removed.contains("  10: Homes | Version: 2.1.0 | ✘ Blocked in this world |  | Click to ADD to list\n"));
        // Removing the only entry writes the list as plugins: [].
        assertTrue(config().contains("  world:\n    mode: WHITELIST\n    plugins: []\n"));
        assertEquals("[Alex] click cancelled\n", type("Alex: click 20"), "a click on no item does nothing");

        // Slot 49 goes back from the plugin list to the options menu, and slot 22 goes back from
        // there to the world list.
        assertTrue(type("Alex: click 49").contains("[Alex] opened: world » Options\n"));
        assertTrue(type("Alex: click 22").contains("[Alex] opened: ToggleableWorldPlugins » Worlds\n"));
        // Once the menu is closed, a click is neither cancelled nor handled, so nothing is
        // printed.
        assertEquals("", type("Alex: close", "Alex: click 10"));
    }

    @Test
    void pluginListPagesThroughAndClampsThePage() throws Exception {
        // 30 plugins plus this plug-in make 31 entries to page through.
        StringBuilder setup = new StringBuilder("worlds: [world]\nplayers:\n  Alex: {world: world, op: true}\nplugins:\n");
        for (int i = 1; i <= 30; i++) setup.append(String.format("  P%02d: {version: '1'}%n", i));
        Path setupFile = Files.writeString(folder.resolve("many.yml"), setup);
        start(setupFile);

        String first = type("Alex: /twpgui", "Alex: click 10", "Alex: click 14");
        assertTrue(first.contains("[Alex] opened: world » Plugins (Page 1/2)\n"));
        // 31 entries fill two pages, so page 1 shows Next at slot 53 and no Previous at slot 45.
        assertTrue(first.contains("  53: Next Page →\n") && !first.contains("  45: "));
        String second = type("Alex: click 53");
        // Page 2 opens with P29 and ends with ToggleableWorldPlugins at slot 12, so it holds
        // entries 29 to 31 and page 1 holds 28.
        assertTrue(second.contains("(Page 2/2)\n  4: Mode: BLACKLIST | Listed plugins are DISABLED\n  10: P29 |"));
        assertTrue(second.contains("  12: ToggleableWorldPlugins |") && !second.contains("  53: "));
        assertTrue(type("Alex: click 45").contains("(Page 1/2)\n"));

        // A page past the end shows, and records, the last page, so the previous arrow goes to page 1.
        new PluginListGUI(plugin(), "world", 7).open(server.getPlayer("Alex"));
        assertTrue(type("Alex: click 45").contains("(Page 1/2)\n"));
    }
}
