/*
 * Restarts the proxy's network listeners by calling stopListeners and then startListeners, then
 * confirms to the sender. The console may always run it. A player needs bungeesystem.reload and
 * otherwise gets no reply.
 */
package Commands;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Reload extends Command {

    public CMD_Reload() {
        super("greload");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender instanceof ProxiedPlayer) {

            ProxiedPlayer p = ((ProxiedPlayer) sender);

            if (p.hasPermission("bungeesystem.reload")) {

                // Stopping comes first so the old listeners release their ports before new ones
                // try to bind them.
                BungeeCord.getInstance().stopListeners();

                BungeeCord.getInstance().startListeners();

                p.sendMessage("Bungee - Listeners wurden neu geladen!");

            }

        } else {

            BungeeCord.getInstance().stopListeners();

            BungeeCord.getInstance().startListeners();

            sender.sendMessage("Bungee - Listeners wurden neu geladen!");

        }

    }

}
