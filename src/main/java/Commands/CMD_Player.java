/*
 * Registered as /find, it tells a player holding bungeesystem.find which backend server a named
 * player is connected to.
 */
package Commands;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Player extends Command {

    public CMD_Player() {
        super("find");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender instanceof ProxiedPlayer) {

            ProxiedPlayer p = ((ProxiedPlayer) sender);

            if (p.hasPermission("bungeesystem.find")) {

                // Any other argument count gets no reply.
                if (args.length == 1) {

                    // The whole lookup chain is in one try, so a null from getPlayer for an
                    // offline name shows up as the "not online" message.
                    try {

                        p.sendMessage("Dieser Spieler befindet sich auf " + BungeeCord.getInstance().getPlayer(args[0]).getServer().getInfo().getName());

                    } catch (Exception e) {

                        p.sendMessage("Dieser Spieler ist auf diesem Netzwerk nicht Online!");

                    }

                }

            } else {

                p.sendMessage("§cDu hast keine Rechte dafür!");

            }

        }

    }
}
