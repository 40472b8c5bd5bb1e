/*
 * Grants, revokes or lists proxy permissions on an online player, in the form /permissions
 * <add|remove|get> <Player> [Permission]. Only players holding bungeesystem.permission may use it,
 * and console senders are told it is player-only. Errors are sorted by exception type: too few
 * arguments show the usage, and anything else is reported as the player being offline.
 */
package Commands;

import MainPackage.CommandExtender;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class CMD_Permsissions extends CommandExtender {

    public CMD_Permsissions() {
        super("permissions", "Gebe einem Spieler eine Permission!");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender instanceof ProxiedPlayer) {

            ProxiedPlayer p = ((ProxiedPlayer) sender);

            if (p.hasPermission("bungeesystem.permission")) {

                // Only one argument is checked; a missing player or permission name throws and
                // the first catch shows the usage.
                if (args.length >= 1) {

                    try {

                        // The target is looked up before the action is known, so even an unknown
                        // action needs args[1]. A null result only fails once a case uses targ.
                        ProxiedPlayer targ = BungeeCord.getInstance().getPlayer(args[1]);

                        // An action other than add, remove or get matches no case, and the command
                        // ends without a message.
                        switch (args[0]) {

                            case "add" : {

                                targ.setPermission(args[2], true);

                                p.sendMessage("§aDer Spieler " + targ.getDisplayName() + " hat die " + args[2] + " Permission bekommen!");

                            } break;

                            case "remove" : {

                                // Add and remove differ only in the flag passed to setPermission,
                                // true or false.
                                targ.setPermission(args[2], false);

                                p.sendMessage("§aDem Spieler " + targ.getDisplayName() + " wurde die " + args[2] + " Permission entnommen!");

                            } break;

                            // get never reads args[2], so "/permissions get Steve" needs only two
                            // arguments.
                            case "get" : {

                                p.sendMessage("§aDer Spieler hat die folgenden Permissions: ");

                                for(String string : targ.getPermissions()) {

                                    p.sendMessage("- " + string);

                                }

                            }

                        }

                    } catch (ArrayIndexOutOfBoundsException e) {

                        p.sendMessage("§cBitte nutze: §a/permissions <add|remove|get> <Player> [Permission]");

                    } catch (Exception e) {

                        p.sendMessage("§cDieser Spieler ist nicht Online!");

                    }

                } else {

                    p.sendMessage("§cBitte nutze: §a/permissions <add|remove|get> <Player> [Permission]");

                }

            } else {

                p.sendMessage("§cDu hast keine Rechte dafür!");

            }

        } else {

            sender.sendMessage("Command nur für Spieler!");

        }

    }

}
