/*
 * Files a report against another online player. The reason is mapped to a ReportGrund, the report
 * is added to MainClass.manager and written to the config under
 * ReportSystem.ReportedPlayers.<name>, and each online player holding bungeesystem.report gets a
 * clickable notice. Clicking the notice runs /server with the target's current server name, which
 * sends the staff member to that server. Only players can report.
 */
package Commands;

import MainPackage.MainClass;

import ReportSystem.Report;
import ReportSystem.ReportGrund;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Report extends Command {

    public CMD_Report() {
        super("report");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender instanceof ProxiedPlayer) {

            ProxiedPlayer p = ((ProxiedPlayer) sender);

            // Exactly two arguments are required, so a reason of several words is not accepted.
            if (args.length == 2) {

                // This passes when the target is offline or has a different display name, ignoring
                // case, so self-reports are refused. Offline targets fall through to the next
                // check.
                if (BungeeCord.getInstance().getPlayer(args[0]) == null || !(BungeeCord.getInstance().getPlayer(args[0]).getDisplayName().equalsIgnoreCase(p.getDisplayName()))) {

                    if (BungeeCord.getInstance().getPlayer(args[0]) != null) {

                        ProxiedPlayer target = BungeeCord.getInstance().getPlayer(args[0]);

                        // Only the exact, case-sensitive "Hacking", "Hacks" or "Chatverhalten"
                        // change this; "hacking" stays Unbekannt.
                        ReportGrund grund = ReportGrund.Unbekannt;

                        try {

                            switch (args[1]) {

                                case "Hacking" :
                                case "Hacks" : {

                                    grund = ReportGrund.Hacks;

                                } break;

                                case "Chatverhalten" : {

                                    grund = ReportGrund.Chatverhalten;

                                } break;

                            }

                        } catch (Exception e) {

                            p.sendMessage("§cGründe sind: §aHacking, Chatverhalten, Unbekannt");

                        }

                        // The in-memory report and the saved config entries use the same name and
                        // reason, and both are written before staff are notified.
                        MainClass.manager.Add(new Report(target.getDisplayName(), false, grund));

                        // Saved once per report; a later report on the same name overwrites the
                        // reason and resets WasEdit.
                        MainClass.fmanager.save("ReportSystem.ReportedPlayers." + target.getDisplayName() + ".Grund", grund.name());
                        MainClass.fmanager.save("ReportSystem.ReportedPlayers." + target.getDisplayName() + ".WasEdit", false);

                        // Only players holding bungeesystem.report are notified.
                        for (ProxiedPlayer item : BungeeCord.getInstance().getPlayers()) {

                            if (item.hasPermission("bungeesystem.report") && grund != null) {

                                TextComponent comp = new TextComponent("§aDer Spieler §c" + target.getDisplayName() + "§a wurde von §c" + p.getDisplayName() + "§a wegen dem Grund §c" + grund.name() + " §areportet!\n§cKlicke hier, §a um dich um ihn zu kümmern!");
                                // The server name is read when the report is made, so the click
                                // sends staff to where the target was at that moment, even if the
                                // target moves later.
                                comp.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/server " + target.getServer().getInfo().getName()));

                                item.sendMessage(comp);

                            }

                        }

                        p.sendMessage("§aDu hast den Spieler erfolgreich reportet!");

                    } else {

                        p.sendMessage("§cDer angegebene Spieler ist leider nicht Online!");

                    }

                } else {

                    p.sendMessage("§cDu kannst dich nicht selber Reporten!");

                }

            } else if (args.length <= 2) {

                // Reached for zero or one argument; three or more arguments fall through both
                // branches with no reply.
                p.sendMessage("§cBitte nutze: §a/report <Player> <Grund> \n §cGründe dafür sind: §aHacking, Chatverhalten");

            }

        }

    }

}
