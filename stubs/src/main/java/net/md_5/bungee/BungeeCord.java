/*
 * Stand-in for the BungeeCord proxy, which no registry serves. Started with java -jar in a folder
 * holding config.yml and plugins/, it loads the plug-ins through the API's own PluginManager, then
 * reads standard input: "Name: text" is typed by player Name, every other line at the console.
 * What happens is printed, one line each. Members the plug-ins do not call throw
 * UnsupportedOperationException.
 */
package net.md_5.bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class BungeeCord extends ProxyServer {

    private static final Pattern PLAYER_LINE = Pattern.compile("(\\w+): (.*)");

    final Configuration config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(new File("config.yml"));

    final Map<String, ProxiedPlayer> players = new LinkedHashMap<>();

    private final Map<String, ServerInfo> servers = new LinkedHashMap<>();

    private final Logger logger = Logger.getLogger("BungeeCord");

    private final CommandSender console = implement(CommandSender.class, new Sender("CONSOLE"));

    private final PluginManager pluginManager;

    BungeeCord() throws IOException {
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] " + new SimpleFormatter().formatMessage(record));
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(System.out);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        for (String name : config.getSection("servers").getKeys()) {
            servers.put(name, implement(ServerInfo.class, new Object() {
                public String getName() {
                    return name;
                }
            }));
        }
        pluginManager = new PluginManager(this);
        pluginManager.registerCommand(null, new Command("server") {
            @Override
            public void execute(CommandSender sender, String[] args) {
                if (args.length == 1 && servers.containsKey(args[0])) {
                    ((ProxiedPlayer) sender).connect(servers.get(args[0]));
                } else {
                    sender.sendMessage("Usage: /server <" + String.join("|", servers.keySet()) + ">");
                }
            }
        });
    }

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        BungeeCord proxy = new BungeeCord();
        ProxyServer.setInstance(proxy);
        proxy.pluginManager.detectPlugins(proxy.getPluginsFolder());
        proxy.pluginManager.loadPlugins();
        proxy.pluginManager.enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            proxy.handle(line);
        }
        proxy.stop();
    }

    public static BungeeCord getInstance() {
        return (BungeeCord) ProxyServer.getInstance();
    }

    /**
     * Wraps target as an API interface: each call goes to target's public method of the same name
     * and parameters; a call for which target has no such method throws UnsupportedOperationException.
     */
    static <T> T implement(Class<T> type, Object target) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getName().equals("equals")) {
                return proxy == args[0];
            }
            Method own;
            try {
                own = target.getClass().getMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                throw new UnsupportedOperationException(type.getSimpleName() + "." + method.getName());
            }
            own.setAccessible(true);
            try {
                return own.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }));
    }

    private void handle(String line) {
        Matcher matcher = PLAYER_LINE.matcher(line);
        if (!matcher.matches()) {
            if (!pluginManager.dispatchCommand(console, line)) {
                console.sendMessage("Unknown command: " + line);
            }
            return;
        }
        ProxiedPlayer player = players.get(matcher.group(1));
        if (player == null) {
            player = login(matcher.group(1));
        }
        String text = matcher.group(2);
        // No ChatEvent is fired before a command or a chat line, unlike BungeeCord; a line that
        // starts with / but that no plug-in handles goes on as chat.
        if (player.isConnected() && !(text.startsWith("/") && pluginManager.dispatchCommand(player, text.substring(1)))) {
            player.chat(text);
        }
    }

    private ProxiedPlayer login(String name) {
        Player player = new Player(name);
        player.self = implement(ProxiedPlayer.class, player);
        players.put(name, player.self);
        System.out.println(name + " logged in");
        player.addGroups("default");
        player.addGroups(config.getStringList("groups." + name).toArray(new String[0]));
        // A new player is always sent to the first server listed in config.yml, whereas BungeeCord
        // picks the server through listener priorities and its reconnect handler.
        player.connect(servers.values().iterator().next());
        return player.self;
    }

    /**
     * Both listener methods only log a line here, unlike BungeeCord, where they close and bind the
     * network listeners.
     */
    public void stopListeners() {
        logger.info("Listeners stopped");
    }

    public void startListeners() {
        logger.info("Listeners started");
    }

    /**
     * Runs on the calling thread and exits at once, so no later input line is handled; BungeeCord
     * does its shutdown on a separate thread.
     */
    @Override
    public void stop(String reason) {
        for (ProxiedPlayer player : getPlayers()) {
            player.disconnect(reason);
        }
        for (Plugin plugin : pluginManager.getPlugins()) {
            plugin.onDisable();
        }
        logger.info("Proxy stopped");
        System.exit(0);
    }

    @Override
    public void stop() {
        stop("Proxy stopped");
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        return players.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CommandSender getConsole() {
        return console;
    }

    @Override
    public File getPluginsFolder() {
        return new File("plugins");
    }

    @Override
    public void broadcast(String message) {
        for (ProxiedPlayer player : getPlayers()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }

    /**
     * This list is always empty here, while BungeeCord returns the disabled_commands list from its
     * config.
     */
    @Override
    public Collection<String> getDisabledCommands() {
        return Collections.emptyList();
    }

    /**
     * Returns the key itself and ignores args, unlike BungeeCord, which formats the message from
     * its translation bundle.
     */
    @Override
    public String getTranslation(String name, Object... args) {
        return name;
    }

    @Override
    public ProxyConfig getConfig() {
        // Only the player limit is read from config.yml and command logging is fixed off, whereas
        // BungeeCord's ProxyConfig holds every setting of its config.
        return implement(ProxyConfig.class, new Object() {
            public int getPlayerLimit() {
                return config.getInt("player_limit");
            }

            public boolean isLogCommands() {
                return false;
            }
        });
    }

    @Override public String getName() { throw new UnsupportedOperationException(); }
    @Override public String getVersion() { throw new UnsupportedOperationException(); }
    @Override public ProxiedPlayer getPlayer(UUID uuid) { throw new UnsupportedOperationException(); }
    @Override public Map<String, ServerInfo> getServers() { throw new UnsupportedOperationException(); }
    @Override public ServerInfo getServerInfo(String name) { throw new UnsupportedOperationException(); }
    @Override public ConfigurationAdapter getConfigurationAdapter() { throw new UnsupportedOperationException(); }
    @Override public void setConfigurationAdapter(ConfigurationAdapter adapter) { throw new UnsupportedOperationException(); }
    @Override public ReconnectHandler getReconnectHandler() { throw new UnsupportedOperationException(); }
    @Override public void setReconnectHandler(ReconnectHandler handler) { throw new UnsupportedOperationException(); }
    @Override public void registerChannel(String channel) { throw new UnsupportedOperationException(); }
    @Override public void unregisterChannel(String channel) { throw new UnsupportedOperationException(); }
    @Override public Collection<String> getChannels() { throw new UnsupportedOperationException(); }
    @Override public String getGameVersion() { throw new UnsupportedOperationException(); }
    @Override public int getProtocolVersion() { throw new UnsupportedOperationException(); }
    @Override public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
    @Override public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
    @Override public TaskScheduler getScheduler() { throw new UnsupportedOperationException(); }
    @Override public int getOnlineCount() { throw new UnsupportedOperationException(); }
    @Override public void broadcast(BaseComponent... message) { throw new UnsupportedOperationException(); }
    @Override public void broadcast(BaseComponent message) { throw new UnsupportedOperationException(); }
    @Override public Collection<ProxiedPlayer> matchPlayer(String match) { throw new UnsupportedOperationException(); }
    @Override public Title createTitle() { throw new UnsupportedOperationException(); }
    @Override public Unsafe unsafe() { throw new UnsupportedOperationException(); }
}
