// Stand-in for the Bukkit server API, for building, testing and running the plug-in here.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Reads and writes the values as block-style YAML. The header is written as "# " comment lines,
 * and the comment lines that open a loaded file become its header.
 */
public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            String text = Files.readString(file.toPath());
            List<String> header = new ArrayList<>();
            for (String line : text.split("\n")) {
                if (!line.startsWith("#")) break;
                header.add(line.replaceFirst("^# ?", ""));
            }
            if (!header.isEmpty()) config.options().header(String.join("\n", header));
            // A non-map top level loads as empty; Bukkit's logs it as invalid.
            if (new Yaml().load(text) instanceof Map<?, ?> values) {
                values.forEach((key, value) -> config.root.put(String.valueOf(key), value));
            }
        } catch (IOException | YAMLException e) {
            Logger.getLogger("Bukkit").severe("Cannot load " + file + ": " + e.getMessage());
        }
        return config;
    }

    @Override
    public void save(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        if (options().copyHeader() && options().header() != null) {
            for (String line : options().header().split("\n", -1)) {
                text.append(line.isEmpty() ? "#" : "# " + line).append('\n');
            }
            text.append('\n');
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        text.append(new Yaml(dumper).dump(root));
        // No parent folders are created, unlike Bukkit's save.
        Files.writeString(file.toPath(), text);
    }
}
