/*
 * Makes a named online player send a chat line as if they had typed it, for senders holding
 * bungeesystem.sudo. Console senders are ignored.
 */
package Commands;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Sudo extends Command {

    public CMD_Sudo() {
        super("sudo");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender instanceof ProxiedPlayer) {

            ProxiedPlayer p = ((ProxiedPlayer) sender);

            if (p.hasPermission("bungeesystem.sudo")) {

                if (args.length >= 1) {

                    if (BungeeCord.getInstance().getPlayer(args[0]) != null) {

                        ProxiedPlayer targ = BungeeCord.getInstance().getPlayer(args[0]);

                        String command = "";

                        // The loop starts at index 1 to skip the player name and leaves a trailing
                        // space, so "/sudo Steve /spawn" gives "/spawn ". With only a name given,
                        // the line is empty.
                        for(int i = 1; i < args.length; i++) {

                            command += args[i] + " ";

                        }

                        // The line is sent through chat, so a leading slash makes the target run
                        // it as a command.
                        targ.chat(command);

                        p.sendMessage("§aDu hast den Spieler §c" + targ.getDisplayName() + " §a gezwungen " + command + " einzugeben!");

                    } else {

                        p.sendMessage("Der Spieler ist nicht Online!");

                    }

                } else {

                    p.sendMessage("§cBitte nutze: §a /sudo <Player> <Command>");

                }

            } else {

                p.sendMessage("§cDu hast keine Rechte dafür!");

            }

        }

    }

}
