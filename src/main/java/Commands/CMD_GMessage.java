/*
 * Broadcasts the sender's arguments, joined by spaces, to every player on the proxy as one chat
 * line. Console senders skip the permission check and get a confirmation. Players need
 * bungeesystem.gmessage and get no confirmation.
 */
package Commands;

import MainPackage.CommandExtender;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class CMD_GMessage extends CommandExtender {

    public CMD_GMessage() {
        super("gmessage", "Broadcast Message");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // Console path has no permission check; a bare command gets the usage.
        if (!(sender instanceof ProxiedPlayer)) {

            if (args.length < 1) {

                sender.sendMessage("§cBitte nutze: §a/gmessage <Message>");

                return;

            }

            String msg = "";

            // Each word is followed by a space, so "/gmessage Hallo Welt" broadcasts "Hallo Welt "
            // with a trailing space.
            for(int i = 0; i < args.length; i++) {

                msg += args[i] + " ";

            }

            sender.sendMessage("Nachricht wurde abgeschickt!");

            BungeeCord.getInstance().broadcast(msg);

            return;

        }

        ProxiedPlayer p = ((ProxiedPlayer) sender);

        // The argument count is checked before the permission, so a player without rights who
        // types a bare /gmessage sees the usage text, not the denial.
        if (args.length >= 1) {

            if (p.hasPermission("bungeesystem.gmessage")) {

                String msg = "";

                for(int i = 0; i < args.length; i++) {

                    msg += args[i] + " ";

                }

                BungeeCord.getInstance().broadcast(msg);

            } else {

                p.sendMessage("§cDu hast keine Rechte dafür!");

            }

        } else if (args.length < 1){

            p.sendMessage("§cBitte nutze: §a/gmessage <Message>");

        }

    }

}
