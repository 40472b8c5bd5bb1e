/*
 * Moves a player to whatever backend server another player is on. A player with
 * bungeesystem.jumpto names one target and is connected to that target's server. The console names
 * two players and moves the first to the second's server, and is told which name was offline.
 */
package Commands;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_JumpTo extends Command {

    public CMD_JumpTo() {
        super("jumpto");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender instanceof ProxiedPlayer) {

            ProxiedPlayer p = ((ProxiedPlayer) sender);

            if (p.hasPermission("bungeesystem.jumpto")) {

                // For a player, any argument count other than one gets no reply.
                if (args.length == 1) {

                    // An offline name makes getPlayer return null, and the exception from
                    // targ.getServer() is reported as the target being offline.
                    try {

                        ProxiedPlayer targ = BungeeCord.getInstance().getPlayer(args[0]);

                        p.connect(targ.getServer().getInfo());

                        p.sendMessage("§aDu wurdest zum Spieler §c" + targ.getDisplayName() + " §ateleportiert!");

                    } catch (Exception e) {

                        p.sendMessage("§cDieser Spieler ist nicht Online!");

                    }

                }

            } else {

                p.sendMessage("§cDu hast dafür keine Rechte!");

            }

        } else {

            // Console usage is exactly two names, the mover first and then the destination; other
            // counts are ignored without a reply.
            if (args.length == 2) {

                if (BungeeCord.getInstance().getPlayer(args[0]) != null) {

                    ProxiedPlayer p = BungeeCord.getInstance().getPlayer(args[0]);

                    if (BungeeCord.getInstance().getPlayer(args[1]) != null) {

                        ProxiedPlayer targ = BungeeCord.getInstance().getPlayer(args[1]);

                        p.connect(targ.getServer().getInfo());

                        sender.sendMessage("Der Spieler " + p.getDisplayName() + " wurde zum Spieler " + targ.getDisplayName() + " teleportiert!");

                    } else {

                        sender.sendMessage("Der zweite Spieler ist nicht Online!");

                    }

                } else {

                    sender.sendMessage("Der erste Spieler ist nicht Online!");

                }

            }

        }

    }

}
