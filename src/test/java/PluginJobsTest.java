/*
 * Runs the packaged plug-in end to end: each test installs the jar and proxy config in a fresh
 * temporary folder, run starts the proxy there as a separate java process and feeds it scripted
 * lines, and the tests check the printed output by substring and read the YAML files the plug-in
 * left behind. Files stay between run calls within one test, so a second run sees what the first
 * saved; that is how restarts are checked. Most tests call enableAllCommands first, because the
 * Config.yml the plug-in writes by itself leaves every command off.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job as the proxy runs it: the packaged plug-in jar in plugins/ of a fresh folder, the proxy
 * stand-in started there, lines typed on its input, what it prints and the files the plug-in writes.
 */
class PluginJobsTest {

    /**
     * Turns on 14 flags in five groups (3 + 1 + 3 + 2 + 5), the same number the first test counts
     * once the plug-in has written its own Config.yml.
     */
    private static final String ALL_FLAGS = "Config:\n  Commands:\n    Activated:\n"
            + "      Ban: {BanCommand: true, KickCommand: true, UnbanCommand: true}\n"
            + "      Report: {ReportCommand: true}\n"
            + "      Server: {StopCommand: true, ReloadCommand: true, Hilfe: true}\n"
            + "      Permissions: {GroupCommand: true, PermissionCommand: true}\n"
            + "      Player: {SudoCommand: true, PlayersCommand: true, JumpToCommand: true, PlayerCommand: true, GMessageCommand: true}\n";

    /**
     * Each test gets its own empty folder, so no ban, report or flag carries over into the next
     * test.
     */
    @TempDir
    Path dir;

    /**
     * pluginJar and proxyConfig must be set as system properties for the test JVM; if one is
     * missing, System.getProperty gives null and Path.of throws NullPointerException.
     */
    @BeforeEach
    void install() throws IOException {
        Files.createDirectories(dir.resolve("plugins"));
        Files.copy(Path.of(System.getProperty("pluginJar")), dir.resolve("plugins/BungeeSystem.jar"));
        Files.copy(Path.of(System.getProperty("proxyConfig")), dir.resolve("config.yml"));
    }

    /**
     * Must be called before the first run, because the plug-in reads Config.yml at start; the
     * folder is created first because writeString does not create parent folders.
     */
    private void enableAllCommands() throws IOException {
        Files.createDirectories(dir.resolve("plugins/BungeeSystem"));
        Files.writeString(dir.resolve("plugins/BungeeSystem/Config.yml"), ALL_FLAGS);
    }

    /**
     * Starts the proxy with the same Java as the test. Closing the writer ends the proxy's input,
     * and its read loop then stops the process. Output is read to its end before waitFor, and
     * stderr is merged into it so stack traces show up in failure messages.
     */
    private String run(String... lines) throws Exception {
        Process proxy = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-jar", System.getProperty("proxyJar"))
                .directory(dir.toFile()).redirectErrorStream(true).start();
        try (Writer input = new OutputStreamWriter(proxy.getOutputStream(), StandardCharsets.UTF_8)) {
            input.write(String.join("\n", lines) + "\n");
        }
        String output = new String(proxy.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Fails if the proxy has not exited within 60 seconds; the next check proves the plug-in
        // was enabled and puts the whole output into the failure message.
        assertTrue(proxy.waitFor(60, TimeUnit.SECONDS));
        assertTrue(output.contains("Enabled plugin BungeeSystem"), output);
        return output;
    }

    /**
     * The checks are plain substring checks, so an expected text made of several lines joined by
     * \n also proves that those lines came next to each other and in that order.
     */
    private static void assertPrinted(String output, String... expected) {
        for (String text : expected) {
            assertTrue(output.contains(text), "missing: " + text + "\n" + output);
        }
    }

    /**
     * Called only after run has returned, when the proxy has exited and finished writing; file is
     * resolved inside the plug-in's data folder.
     */
    private Configuration data(String file) throws IOException {
        return ConfigurationProvider.getProvider(YamlConfiguration.class).load(dir.resolve("plugins/BungeeSystem").resolve(file).toFile());
    }

    @Test
    void startRegistersOnlyFlaggedCommandsAndSetupWritesEveryFlag() throws Exception {
        // No Config.yml exists yet, so every flag is written as off: players is unknown at the
        // console, while /gsetup, which no flag guards, still answers Admin with its usage text
        // and Steve with a refusal.
        String output = run("players", "Admin: /gsetup", "Admin: /gsetup now", "Steve: /gsetup");
        assertPrinted(output, "[CONSOLE] Unknown command: players", "[Admin] §cBitte nutze: §a/gsetup", "[Steve] §cDu hast keine Rechte dafür!");
        assertTrue(Files.exists(dir.resolve("plugins/BungeeSystem/ReportedPlayer.dat")));
        assertTrue(Files.exists(dir.resolve("plugins/BungeeSystem/BannedPlayers.yml")));
        Configuration flags = data("Config.yml").getSection("Config.Commands.Activated");
        int count = 0;
        for (String group : flags.getKeys()) {
            for (String flag : flags.getSection(group).getKeys()) {
                assertFalse(flags.getBoolean(group + "." + flag));
                count++;
            }
        }
        assertEquals(14, count);
        Path config = dir.resolve("plugins/BungeeSystem/Config.yml");
        // Turning on only PlayersCommand registers /players on the next start, while gmessage
        // stays unknown; 0 players are online because this run logs no one in.
        Files.writeString(config, Files.readString(config).replace("PlayersCommand: false", "PlayersCommand: true"));
        output = run("players", "gmessage Hallo");
        assertPrinted(output, "[CONSOLE] Es sind 0/100 Online!", "[CONSOLE] Unknown command: gmessage Hallo");
    }

    @Test
    void banKeepsThePlayerOutAcrossRestartsUntilUnban() throws Exception {
        enableAllCommands();
        // Steve logs in with his first line. After the ban his next line logs him in again, and he
        // is disconnected before he joins any server, so no join line and no chat line are printed
        // for him.
        String output = run("Steve: hi", "Bob: /ban Steve Spam", "Admin: /ban Steve Hacking", "Steve: again");
        assertPrinted(output, "[Bob] §cDu hast keine Rechte dafür!", "Steve disconnected: Hacking\nSteve logged in\nSteve disconnected: Hacking\n");
        assertFalse(output.contains("Steve chats on lobby: again"), output);
        assertTrue(data("ReportedPlayer.dat").getBoolean("BanSystem.Players.Steve.Banned"));
        assertEquals("Hacking", data("ReportedPlayer.dat").getString("BanSystem.Players.Steve.Grund"));
        // A new proxy on the same folder reads the ban back from ReportedPlayer.dat; after /unban,
        // Steve's next line logs him in again and he reaches lobby.
        output = run("Steve: back", "Admin: /unban Steve", "Steve: back");
        assertPrinted(output, "Steve disconnected: Hacking\n", "Steve joined lobby\nSteve chats on lobby: back");
        assertFalse(data("ReportedPlayer.dat").getBoolean("BanSystem.Players.Steve.Banned"));
    }

    @Test
    void kickDisconnectsWithoutBanning() throws Exception {
        enableAllCommands();
        // /kick with only a name gets the usage text. After the real kick, 2/100 counts Bob and
        // Admin. Steve's next line logs him back in and he chats, since nothing was stored about
        // him.
        String output = run("Steve: hi", "Bob: /kick Steve Spam", "Admin: /kick Steve", "Admin: /kick Steve Spam", "players", "Steve: back");
        assertPrinted(output, "[Bob] §cDu hast keine Rechte dafür!", "[Admin] §cBitte nutze: §a/kick <Player> <Grund>",
                "Steve disconnected: Spam\n[CONSOLE] Es sind 2/100 Online!", "Steve chats on lobby: back");
    }

    @Test
    void reportNotifiesStaffAndIsSavedWithOrWithoutThem() throws Exception {
        enableAllCommands();
        // Bob's first report is made before Admin logs in, so it is saved with no staff online;
        // Steve's report of Bob then reaches Admin with a /server lobby click command.
        String output = run("Steve: hi", "Bob: /report Steve Chatverhalten", "Admin: hi", "Steve: /report Bob Hacking",
                "Bob: /report Bob Hacking", "Bob: /report Nobody Hacking", "Bob: /report Steve");
        assertPrinted(output, "[Bob] §aDu hast den Spieler erfolgreich reportet!",
                "[Admin] §f§aDer Spieler §cBob§a wurde von §cSteve§a wegen dem Grund §cHacks §areportet!",
                "um dich um ihn zu kümmern! [click: /server lobby]", "[Bob] §cDu kannst dich nicht selber Reporten!",
                "[Bob] §cDer angegebene Spieler ist leider nicht Online!", "[Bob] §cBitte nutze: §a/report <Player> <Grund>");
        Configuration reports = data("ReportedPlayer.dat").getSection("ReportSystem.ReportedPlayers");
        assertEquals("Chatverhalten", reports.getString("Steve.Grund"));
        // The reason typed as Hacking is both announced and stored as Hacks.
        assertEquals("Hacks", reports.getString("Bob.Grund"));
        // With true as the default, this passes only if WasEdit was actually written as false.
        assertFalse(reports.getBoolean("Bob.WasEdit", true));
    }

    @Test
    void gmessageReachesEveryPlayer() throws Exception {
        enableAllCommands();
        // Each word is followed by a space, hence the trailing blank in the expected lines; the
        // console gets its confirmation before the message reaches the players in their login
        // order.
        String output = run("Steve: hi", "Admin: /gmessage Hallo Welt", "gmessage Konsole", "Admin: /gmessage");
        assertPrinted(output, "[Steve] Hallo Welt \n[Admin] Hallo Welt \n", "[CONSOLE] Nachricht wurde abgeschickt!\n[Steve] Konsole \n[Admin] Konsole \n",
                "[Admin] §cBitte nutze: §a/gmessage <Message>");
    }

    @Test
    void groupsSetGetAndRemove() throws Exception {
        enableAllCommands();
        // Groups are listed in the order they were added, with default first because every player
        // gets it at login; for an offline name the header is printed before the refusal.
        String output = run("Steve: hi", "Admin: /groups set Steve admin", "Admin: /groups get Steve", "Admin: /groups remove Steve admin",
                "Admin: /groups get Steve", "Admin: /groups get Nobody", "Admin: /groups set", "Steve: /groups get Admin");
        assertPrinted(output, "[Admin] Der Spieler Steve wurde in die 'admin' Gruppe gemoved!\n"
                + "[Admin] Der Spieler ist in den folgenden Gruppen: \n[Admin] - default\n[Admin] - admin\n"
                + "[Admin] Der Spieler Steve wurde aus der 'admin' Gruppe entfernt!\n"
                + "[Admin] Der Spieler ist in den folgenden Gruppen: \n[Admin] - default\n"
                + "[Admin] Der Spieler ist in den folgenden Gruppen: \n[Admin] Dieser Spieler ist nicht Online!\n"
                + "[Admin] §cBitte nutze: §a/groups <set|remove|get> <Player> [Group]\n"
                + "[Steve] §cDu hast keine Rechte dafür!\n");
    }

    @Test
    void permissionsAddGetAndRemove() throws Exception {
        enableAllCommands();
        String output = run("Steve: hi", "Admin: /permissions add Steve test.perm", "Admin: /permissions get Steve",
                "Admin: /permissions remove Steve test.perm", "Admin: /permissions get Steve", "permissions get Steve");
        assertPrinted(output, "[Admin] §aDer Spieler Steve hat die test.perm Permission bekommen!\n"
                + "[Admin] §aDer Spieler hat die folgenden Permissions: \n[Admin] - test.perm\n"
                + "[Admin] §aDem Spieler Steve wurde die test.perm Permission entnommen!\n"
                + "[Admin] §aDer Spieler hat die folgenden Permissions: \n[CONSOLE] Command nur für Spieler!\n");
    }

    @Test
    void hilfeListsTheCommands() throws Exception {
        enableAllCommands();
        assertPrinted(run("Steve: /hilfe"), "[Steve] Die Hilfeliste :\n[Steve] /ban : Banne einen Spieler Spieler!\n"
                + "[Steve] /gmessage <Message> : Broadcast Message\n[Steve] /groups : Ordne einem Spieler eine Gruppe zu!\n"
                + "[Steve] Permissions : Gebe einem Spieler eine Permission!\n", "[Steve] /hilfe : Fordere Hilfe an");
    }

    @Test
    void jumptoMovesToTheTargetsServer() throws Exception {
        enableAllCommands();
        // Admin lands on lobby at login and moves to game, then /jumpto Steve brings him back to
        // Steve's lobby; the console form names both players and follows Steve to game.
        String output = run("Steve: hi", "Admin: /server game", "Admin: /jumpto Steve", "Steve: /server game", "jumpto Admin Steve", "Admin: /jumpto Nobody");
        assertPrinted(output, "Admin joined game\nAdmin joined lobby\n[Admin] §aDu wurdest zum Spieler §cSteve §ateleportiert!\n"
                + "Steve joined game\nAdmin joined game\n[CONSOLE] Der Spieler Admin wurde zum Spieler Steve teleportiert!\n"
                + "[Admin] §cDieser Spieler ist nicht Online!\n");
    }

    @Test
    void findNamesThePlayersServer() throws Exception {
        enableAllCommands();
        assertPrinted(run("Steve: /server game", "Admin: /find Steve", "Admin: /find Nobody"),
                "[Admin] Dieser Spieler befindet sich auf game\n[Admin] Dieser Spieler ist auf diesem Netzwerk nicht Online!\n");
    }

    @Test
    void playersCountsOverTheLimit() throws Exception {
        enableAllCommands();
        assertPrinted(run("Steve: hi", "Admin: /players", "players"), "[Admin] Es sind 2/100 Online!\n[CONSOLE] Es sind 2/100 Online!\n");
    }

    @Test
    void greloadRestartsTheListeners() throws Exception {
        enableAllCommands();
        // From a player, stop and then start are logged before the reply; for the console, the
        // check starts from the start line.
        assertPrinted(run("Admin: /greload", "greload"), "[INFO] Listeners stopped\n[INFO] Listeners started\n[Admin] Bungee - Listeners wurden neu geladen!\n",
                "[INFO] Listeners started\n[CONSOLE] Bungee - Listeners wurden neu geladen!\n");
    }

    @Test
    void sudoMakesThePlayerType() throws Exception {
        enableAllCommands();
        // The rest of the line reaches Steve's chat with a trailing space even though it begins
        // with /; Admin's own /sudo line is taken as a command, so Admin never chats.
        String output = run("Steve: hi", "Admin: /sudo Steve /spawn now", "Admin: /sudo Nobody hi");
        assertPrinted(output, "Steve chats on lobby: /spawn now \n", "[Admin] Der Spieler ist nicht Online!");
        assertFalse(output.contains("Admin chats"), output);
    }

    @Test
    void gstopDisconnectsEveryoneAndEndsTheProxy() throws Exception {
        enableAllCommands();
        // /gstop without a reason only prints its usage text. With a reason, every player is
        // disconnected with it and the proxy exits, so the last line is never handled.
        String output = run("Steve: hi", "Admin: /gstop", "Admin: /gstop Wartung", "Steve: never");
        assertPrinted(output, "[Admin] §cBitte nutze: §a/stop <Grund>", "Steve disconnected: Der Server wurde gestoppt wegen dem folgenden Grund: Wartung",
                "Admin disconnected: Der Server wurde gestoppt wegen dem folgenden Grund: Wartung", "[INFO] Proxy stopped");
        assertFalse(output.contains("never"), output);
        // From the console, gstop needs no reason to stop the proxy.
        output = run("Steve: hi", "gstop", "Steve: never");
        assertPrinted(output, "[INFO] Proxy stopped");
        assertFalse(output.contains("never"), output);
    }
}
