// Stand-in server: a plain stand-in for a Minecraft server, which does the host's part and no
// more. It loads each jar in plugins/, enables it, and reads console lines until "stop" (the
// README lists them). With --no-vault it leaves out the Vault plug-in and its Economy service.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

    private static final String USAGE = "Lines: /<command> [args], <player> /<command> [args],"
            + " <player> click <slot>|view|inv|stat <ticks>|balance, stop";

    private final File folder;
    private final PrintStream out;
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInPluginManager pluginManager = new StandInPluginManager(scheduler);
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("to CONSOLE: " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    /** Plug-ins get folder/plugins/<name>/ as data folder; what the server prints goes to out. */
    public StandInServer(File folder, boolean vault, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
        if (vault) {
            pluginManager.add(() -> "Vault");
            servicesManager.register(Economy.class, new StandInEconomy());
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n%6$s");
        StandInServer server = new StandInServer(new File("."), !List.of(args).contains("--no-vault"), System.out);
        // Jars load in the order listFiles gives, and plugin.yml depend and softdepend entries are
        // not read, unlike Bukkit, which enables dependencies first.
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        server.print(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.line(line.trim());
        }
        server.stop();
        System.exit(0);
    }

    /** Loads the plug-in whose plugin.yml the class loader holds, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin enable(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name));
        ((Map<String, Object>) description.getOrDefault("commands", Map.of()))
                .keySet().forEach(command -> commands.put(command, new PluginCommand()));
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of()))
                .forEach((permission, settings) -> {
                    // Only a default of true grants the permission to each joining player. Bukkit
                    // also accepts op, not op and false, which this stub treats as not granted.
                    if (Boolean.TRUE.equals(settings.get("default"))) {
                        defaultPermissions.add(permission);
                    }
                });
        pluginManager.add(plugin);
        plugin.setEnabled(true);
        scheduler.runPending();
        return plugin;
    }

    /** Runs one console line, then waits until no task is pending. */
    public void line(String line) throws InterruptedException {
        String[] words = line.split("\\s+");
        try {
            if (line.startsWith("/")) {
                dispatchCommand(console, line.substring(1));
            } else if (words.length < 2) {
                print(USAGE);
            } else {
                StandInPlayer player = player(words[0]);
                switch (words[1]) {
                    case "click" -> player.click(Integer.parseInt(words[2]));
                    case "view" -> ((StandInInventory) player.getOpenInventory().getTopInventory()).print(this);
                    case "inv" -> player.inventory.print(this);
                    case "stat" -> player.statistics.put(Statistic.PLAY_ONE_MINUTE, Integer.parseInt(words[2]));
                    case "balance" -> {
                        RegisteredServiceProvider<Economy> economy = servicesManager.getRegistration(Economy.class);
                        print(economy == null ? "No economy" : player.getName() + " has "
                                + economy.getProvider().getBalance(player));
                    }
                    default -> {
                        if (words[1].startsWith("/")) {
                            dispatchCommand(player, line.substring(line.indexOf('/') + 1));
                        } else {
                            print(USAGE);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            print("Cannot run '" + line + "': " + e);
        }
        scheduler.runPending();
    }

    /** Disables the plug-ins. */
    public void stop() {
        // Plug-ins are disabled in load order, whereas Bukkit disables them in reverse load order.
        pluginManager.getPlugins().forEach(pluginManager::disablePlugin);
    }

    /** The player of that name, who joins with the default permissions on first mention. */
    public StandInPlayer player(String name) {
        return players.computeIfAbsent(name, n -> new StandInPlayer(this, n, new HashSet<>(defaultPermissions)));
    }

    void print(String text) {
        out.println(ChatColor.stripColor(text));
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is accepted, whereas Bukkit's createInventory for a chest rejects sizes that
        // are not a multiple of 9 from 9 to 54.
        return new StandInInventory(title, size);
    }

    /** A command that no plug-in registered is printed as run. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        // The name is looked up as written in plugin.yml, lower-cased; aliases and
        // plug-in-prefixed names are not registered, unlike Bukkit.
        PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            // An unknown command is printed and false is returned, whereas CraftBukkit sends the
            // sender an unknown-command message.
            print(sender.getName() + " ran /" + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }
}
