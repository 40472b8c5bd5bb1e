/*
 * Reports the online player count against the proxy's configured player limit. For example, 12
 * connected players and a limit of 100 give "Es sind 12/100 Online!".
 */
package Commands;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Players extends Command {

    public CMD_Players() {
        super("players");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // Players need bungeesystem.players; the console gets the same line with no permission
        // check.
        if (sender instanceof ProxiedPlayer) {

            ProxiedPlayer p = ((ProxiedPlayer) sender);

            if (p.hasPermission("bungeesystem.players")) {

                p.sendMessage("Es sind " + BungeeCord.getInstance().getPlayers().size() + "/" + BungeeCord.getInstance().getConfig().getPlayerLimit() + " Online!");

            } else {

                p.sendMessage("§cDu hast keine Rechte dafür!");

            }

        } else {

            sender.sendMessage("Es sind " + BungeeCord.getInstance().getPlayers().size() + "/" + BungeeCord.getInstance().getConfig().getPlayerLimit() + " Online!");

        }

    }

}
