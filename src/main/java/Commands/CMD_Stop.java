/*
 * Shuts the proxy down. A player holding bungeesystem.stop must give a one-word reason, which
 * every player sees on disconnect and which is also passed to stop. The console stops the proxy
 * with no reason and no permission check.
 */
package Commands;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Stop extends Command {

    public CMD_Stop() {
        super("gstop");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender instanceof ProxiedPlayer) {

            ProxiedPlayer p = ((ProxiedPlayer) sender);

            if (p.hasPermission("bungeesystem.stop")) {

                if (args.length == 1) {

                    String grund = args[0];

                    // Players are kicked first so each of them sees the reason text before the
                    // proxy stops.
                    for (ProxiedPlayer targ : BungeeCord.getInstance().getPlayers()) {

                        targ.disconnect("Der Server wurde gestoppt wegen dem folgenden Grund: " + grund);

                    }

                    BungeeCord.getInstance().stop(grund);

                } else {

                    p.sendMessage("§cBitte nutze: §a/stop <Grund>");

                }

            } else {

                p.sendMessage("§cDu hast keine Rechte dafür!");

            }

        } else {

            BungeeCord.getInstance().stop();

        }

    }

}
