/*
 * Lets a player holding bungeesystem.gsetup run the plugin's default-config setup through
 * MainClass.cl.createDefaults. Console senders get no response.
 */
package Commands;

import MainPackage.CommandExtender;
import MainPackage.MainClass;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class CMD_GSetup extends CommandExtender {

    public CMD_GSetup() {
        super("gsetup", "Richtet die Config.yml File ein!");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender instanceof ProxiedPlayer) {

            ProxiedPlayer p = ((ProxiedPlayer) sender);

            if (p.hasPermission("bungeesystem.gsetup")) {

                // Only a bare /gsetup triggers the setup; "/gsetup x" prints the usage and changes
                // nothing.
                if (args.length == 0) {

                    // createDefaults runs on the running plugin instance.
                    MainClass.cl.createDefaults();

                } else {

                    p.sendMessage("§cBitte nutze: §a/gsetup");

                }

            } else {

                p.sendMessage("§cDu hast keine Rechte dafür!");

            }

        }

    }

}
