/*
 * Clears a ban for the name in args[0] by setting BanSystem.Players.<name>.Banned to false, which
 * is the flag CMD_Ban's connect listener checks.
 */
package Commands;

import MainPackage.MainClass;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.Listener;

public class CMD_Unban extends Command implements Listener {

    public CMD_Unban() {
        super("unban");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender instanceof ProxiedPlayer) {

            ProxiedPlayer p = ((ProxiedPlayer) sender);

            // A missing permission or a missing name ends the command with no reply, and the
            // stored reason is left in place.
            if (p.hasPermission("bungeesystem.ban.unban") && args.length >= 1) {

                if (MainClass.fmanager.config.getBoolean("BanSystem.Players." + args[0] + ".Banned")) {

                    MainClass.fmanager.save("BanSystem.Players." + args[0] + ".Banned", false);

                }

            }

        }

    }

}
