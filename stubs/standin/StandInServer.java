// Stand-in for the Bukkit server, for building, testing and running the plug-in here: it loads the
// plug-in through its plugin.yml, enables it and takes console and player lines from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Reads the worlds, players and other installed plugins from a setup file, loads and enables the
 * plug-in found on the classpath, then runs each line given to {@link #handle(String)}.
 */
public class StandInServer implements Server {

    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    @SuppressWarnings("unchecked")
    public StandInServer(File setupFile, File serverFolder, PrintStream out) throws IOException, ReflectiveOperationException {
        this.out = out;
        Bukkit.setServer(this);
        Map<String, Object> setup = new Yaml().load(Files.readString(setupFile.toPath()));
        for (Object name : (List<Object>) setup.get("worlds")) {
            String worldName = name.toString();
            worlds.put(worldName, () -> worldName);
        }
        ((Map<String, Map<String, Object>>) setup.get("players")).forEach((name, values) ->
                players.put(name, new StandInPlayer(name, worlds.get(String.valueOf(values.get("world"))),
                        Boolean.TRUE.equals(values.get("op")))));

        File pluginsFolder = new File(serverFolder, "plugins");
        List<JavaPlugin> enabled = new ArrayList<>();
        Map<String, Map<String, Object>> others = (Map<String, Map<String, Object>>) setup.get("plugins");
        for (Map.Entry<String, Map<String, Object>> entry : others.entrySet()) {
            Map<String, Object> values = new LinkedHashMap<>(entry.getValue());
            values.put("name", entry.getKey());
            JavaPlugin other = new JavaPlugin() {
            };
            // Each other plugin's commands only echo their label and arguments back to the sender.
            load(other, new PluginDescriptionFile(values), pluginsFolder, (sender, command, label, args) -> {
                sender.sendMessage(entry.getKey() + " received /" + String.join(" ", label, String.join(" ", args)).trim());
                return true;
            });
            if (!Boolean.FALSE.equals(values.get("enabled"))) enabled.add(other);
        }

        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(in));
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
            load(plugin, description, pluginsFolder, null);
            enabled.add(plugin);
        }
        for (JavaPlugin plugin : enabled) {
            plugin.setEnabled(true);
        }
    }

    /**
     * Gives the plugin its description and data folder and registers its commands under their
     * names and aliases, each also as "plugin:label".
     */
    private void load(JavaPlugin plugin, PluginDescriptionFile description, File pluginsFolder, CommandExecutor executor) {
        plugin.init(description, new File(pluginsFolder, description.getName()));
        pluginManager.addPlugin(plugin);
        if (description.getCommands() == null) return;
        String prefix = description.getName().toLowerCase() + ":";
        description.getCommands().forEach((name, declared) -> {
            Map<String, Object> entry = declared == null ? Map.of() : declared;
            PluginCommand command = new PluginCommand(name, String.valueOf(entry.getOrDefault("usage", "")), plugin);
            command.setExecutor(executor);
            List<String> labels = new ArrayList<>(List.of(name));
            if (entry.get("aliases") instanceof List<?> aliases) {
                aliases.forEach(alias -> labels.add(alias.toString()));
            } else if (entry.get("aliases") != null) {
                labels.add(entry.get("aliases").toString());
            }
            for (String label : labels) {
                commands.putIfAbsent(label.toLowerCase(), command);
                commands.putIfAbsent(prefix + label.toLowerCase(), command);
            }
        });
    }

    /**
     * Runs one line: "name: action" acts for that player, "tab ..." prints the completions of a
     * console command line, anything else is a console command.
     */
    public void handle(String line) {
        String first = line.split(" ", 2)[0];
        if (first.endsWith(":")) {
            String name = first.substring(0, first.length() - 1);
            StandInPlayer player = getPlayer(name);
            if (player == null) {
                out.println("No player named " + name);
            } else {
                player.act(line.substring(first.length()).stripLeading());
            }
        } else if (line.startsWith("tab ")) {
            out.println(String.join(" ", complete(console, line.substring(4))));
        } else {
            dispatch(console, line);
        }
    }

    public StandInPlayer getPlayer(String name) {
        return players.get(name);
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        }
    }

    private List<String> complete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = getPluginCommand(parts[0]);
        // A line with only the label gives no completions here, whereas Bukkit offers the command
        // names that start with it.
        if (command == null || parts.length == 1) return List.of();
        return command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }

    public final class StandInPlayer implements Player {

        private final String name;
        private final boolean op;
        /**
         * A fresh random id on every run, unlike Bukkit, where a player keeps the same id across
         * sessions.
         */
        private final UUID uniqueId = UUID.randomUUID();
        private World world;
        private InventoryView view;

        StandInPlayer(String name, World world, boolean op) {
            this.name = name;
            this.world = world;
            this.op = op;
        }

        void act(String action) {
            if (action.startsWith("/")) {
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, action);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) dispatch(this, event.getMessage().substring(1));
            } else if (action.startsWith("tab /")) {
                out.println(String.join(" ", complete(this, action.substring(5))));
            } else if (action.startsWith("world ") && worlds.containsKey(action.substring(6))) {
                World from = world;
                world = worlds.get(action.substring(6));
                pluginManager.callEvent(new PlayerChangedWorldEvent(this, from));
            } else if (action.matches("click \\d+")) {
                // Without an open view, a click lands in a new empty 36-slot view rather than in
                // the player's own inventory with its items, as it would in Bukkit.
                InventoryView clicked = view != null ? view : new InventoryView(new Inventory(null, 36, "Inventory"), this);
                InventoryClickEvent event = new InventoryClickEvent(clicked, Integer.parseInt(action.substring(6)));
                pluginManager.callEvent(event);
                if (event.isCancelled()) out.println("[" + name + "] click cancelled");
            } else if (action.equals("close")) {
                closeInventory();
            } else {
                out.println("Unknown action or world: " + action);
            }
        }

        @Override
        public void sendMessage(String message) {
            // Color codes are stripped before printing, whereas Bukkit passes them on to the
            // client.
            out.println("[" + name + "] " + ChatColor.stripColor(message));
        }

        /**
         * Permissions default to op, as twp.use does in plugin.yml.
         */
        @Override
        public boolean hasPermission(String permission) {
            // The permission name is ignored, so an op passes every check and anyone else fails
            // all of them; Bukkit resolves each permission's own default and any permissions
            // granted to the player.
            return op;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return uniqueId;
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public InventoryView openInventory(Inventory inventory) {
            closeInventory();
            view = new InventoryView(inventory, this);
            // Bukkit shows the inventory in a window on the client; here the title is printed,
            // then each slot whose display name is not blank, with its lore after bars.
            out.println("[" + name + "] opened: " + ChatColor.stripColor(inventory.getTitle()));
            for (int slot = 0; slot < inventory.getSize(); slot++) {
                ItemStack item = inventory.getItem(slot);
                ItemMeta meta = item == null ? new ItemMeta() : item.getItemMeta();
                if (meta.getDisplayName() == null || meta.getDisplayName().isBlank()) continue;
                StringBuilder text = new StringBuilder("  " + slot + ": " + meta.getDisplayName());
                if (meta.getLore() != null) meta.getLore().forEach(lore -> text.append(" | ").append(lore));
                out.println(ChatColor.stripColor(text.toString()));
            }
            return view;
        }

        @Override
        public void closeInventory() {
            if (view == null) return;
            InventoryView closed = view;
            view = null;
            pluginManager.callEvent(new InventoryCloseEvent(closed));
        }
    }

    /**
     * Arguments: the setup file (default stubs/server.yml) and the server folder (default
     * target/server).
     */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "stubs/server.yml"),
                new File(args.length > 1 ? args[1] : "target/server"), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) server.handle(line);
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
        }
    }
}
