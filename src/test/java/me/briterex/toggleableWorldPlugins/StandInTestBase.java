package me.briterex.toggleableWorldPlugins;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the stand-in server on a temporary folder, loading the plug-in through its plugin.yml as
 * the runner does, and types lines into it.
 */
abstract class StandInTestBase {

    /**
     * A new folder for each test; the plug-in's config.yml lives under it.
     */
    @TempDir
    Path folder;
    StandInServer server;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    void start(Path setup) throws Exception {
        // Calling start again on the same folder acts as a restart: the new server reads the
        // config.yml left by the last one.
        server = new StandInServer(setup.toFile(), folder.toFile(), new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    /**
     * Runs the lines and returns what they printed.
     */
    String type(String... lines) {
        // Cleared first, so each call returns only what its own lines printed.
        output.reset();
        for (String line : lines) server.handle(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    Path configFile() {
        return folder.resolve("plugins/ToggleableWorldPlugins/config.yml");
    }

    String config() throws IOException {
        return Files.readString(configFile());
    }

    ToggleableWorldPlugins plugin() {
        return Arrays.stream(Bukkit.getPluginManager().getPlugins())
                .filter(ToggleableWorldPlugins.class::isInstance).map(ToggleableWorldPlugins.class::cast)
                .findFirst().orElseThrow();
    }
}
