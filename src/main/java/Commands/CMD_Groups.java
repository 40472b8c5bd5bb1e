package Commands;

import MainPackage.CommandExtender;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class CMD_Groups extends CommandExtender {

    public CMD_Groups() {
        super("groups", "Ordne einem Spieler eine Gruppe zu!");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender instanceof ProxiedPlayer) {

            ProxiedPlayer p = ((ProxiedPlayer) sender);

            if (p.hasPermission("bungeesystem.permissions.groups")) {

                // Only one argument is required here; a missing player or group name throws, and
                // the first catch shows the usage.
                if (args.length >= 1) {

                    try {

                        // getPlayer returns null for an offline name, which then fails inside a
                        // case and lands in the last catch.
                        ProxiedPlayer targ = BungeeCord.getInstance().getPlayer(args[1]);

                        // Unknown subcommands match no case and get no reply.
                        switch (args[0]) {

                            case "set" : {

                                targ.addGroups(args[2]);

                                p.sendMessage("Der Spieler " + targ.getDisplayName() + " wurde in die '" + args[2] + "' Gruppe gemoved!");

                            } break;

                            // "remove" takes the player out of the group named args[2].
                            case "remove" : {

                                targ.removeGroups(args[2]);

                                p.sendMessage("Der Spieler " + targ.getDisplayName() + " wurde aus der '" + args[2] + "' Gruppe entfernt!");

                            } break;

                            case "get" : {

                                p.sendMessage("Der Spieler ist in den folgenden Gruppen: ");

                                for(String string : targ.getGroups()) {

                                    p.sendMessage("- " + string);

                                }


                            } break;

                        }

                    } catch (ArrayIndexOutOfBoundsException e) {

                        p.sendMessage("§cBitte nutze: §a/groups <set|remove|get> <Player> [Group]");

                    } catch (Exception e) {

                        p.sendMessage("Dieser Spieler ist nicht Online!");

                    }

                } else {

                    p.sendMessage("§cBitte nutze: §a/groups <set|remove|get> <Player> [Group]");

                }

            } else {

                p.sendMessage("§cDu hast keine Rechte dafür!");

            }

        }

    }

}
