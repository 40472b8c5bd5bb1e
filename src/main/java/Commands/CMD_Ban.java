package Commands;

import MainPackage.CommandExtender;
import MainPackage.MainClass;

import java.util.Arrays;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

/**
 * Command and connect listener in one class; bans are stored in the fmanager config, keyed by the
 * target's display name.
 */
public class CMD_Ban extends CommandExtender implements Listener {

    public CMD_Ban() {
        super("ban", "Banne einen Spieler Spieler!");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender instanceof ProxiedPlayer) {

            ProxiedPlayer p = ((ProxiedPlayer) sender);

            if (p.hasPermission("bungeesystem.ban.ban")) {

                // Every argument after the name becomes the reason, so "/ban Steve Hacking im
                // Spiel" stores "Hacking im Spiel". Fewer than two arguments, or an offline target,
                // gets no reply.
                if (args.length >= 2) {

                    if(BungeeCord.getInstance().getPlayer(args[0]) != null) {

                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(args[0]);

                        String grund = String.join(" ", Arrays.copyOfRange(args, 1, args.length));

                        // The kick happens before the flag is saved; the saved flag is what blocks
                        // later connects.
                        target.disconnect(grund);

                        MainClass.fmanager.save("BanSystem.Players." + target.getDisplayName() + ".Banned", true);
                        MainClass.fmanager.save("BanSystem.Players." + target.getDisplayName() + ".Grund", grund);

                    }

                }

            } else {

                p.sendMessage("§cDu hast keine Rechte dafür!");

            }

        }

    }

    // Banned players are kicked with their stored reason when they try to connect
    @EventHandler
    public void onBan(ServerConnectEvent e) {

        // Same display-name key the ban command writes.
        if (MainClass.fmanager.config.getBoolean("BanSystem.Players." + e.getPlayer().getDisplayName() + ".Banned")) {

            // Cancelling stops the server connect, and the disconnect then shows the stored
            // reason.
            e.setCancelled(true);

            e.getPlayer().disconnect(MainClass.fmanager.config.getString("BanSystem.Players." + e.getPlayer().getDisplayName() + ".Grund"));

        }

    }

}
