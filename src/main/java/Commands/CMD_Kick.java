package Commands;

import MainPackage.CommandExtender;

import java.util.Arrays;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;

/**
 * Kicks an online player with a reason; unlike CMD_Ban nothing is saved, so the player can join
 * again at once.
 */
public class CMD_Kick extends CommandExtender {

    public CMD_Kick() {
        super("kick", "Kicke einen Spieler!");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender instanceof ProxiedPlayer) {

            ProxiedPlayer p = ((ProxiedPlayer) sender);

            if (p.hasPermission("bungeesystem.ban.kick")) {

                // As in CMD_Ban every argument after the name becomes the reason; an offline
                // target gets no reply.
                if (args.length >= 2) {

                    if (BungeeCord.getInstance().getPlayer(args[0]) != null) {

                        BungeeCord.getInstance().getPlayer(args[0]).disconnect(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));

                    }

                } else {

                    p.sendMessage("§cBitte nutze: §a/kick <Player> <Grund>");

                }

            } else {

                p.sendMessage("§cDu hast keine Rechte dafür!");

            }

        }

    }

}
