/*
 * Sends a player a help list: a header, then one line per command, with the list rebuilt by INIT
 * on each call. Four descriptions come from throwaway instances of those command classes via
 * getBeschreibung, and the rest are fixed text. Console senders get nothing, although INIT still
 * runs for them.
 */
package Commands;

import java.util.ArrayList;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Hilfe extends Command {

    public CMD_Hilfe() {
        super("hilfe");
    }

    /**
     * Shared by all calls on this one command instance, and only touched while execute holds the
     * lock.
     */
    private ArrayList<String> list = new ArrayList<>();

    @Override
    public synchronized void execute(CommandSender sender, String[] args) {

        // The list is rebuilt on every call; the clear in INIT keeps repeated calls from
        // duplicating entries, and synchronized keeps two players' calls from sharing it at
        // once.
        INIT();

        if (sender instanceof ProxiedPlayer) {

            ProxiedPlayer p = ((ProxiedPlayer) sender);

            p.sendMessage("Die Hilfeliste :");

            for (String string : list) {

                p.sendMessage(string);

            }

        }

    }

    private void Add(String m) {

        list.add(m);

    }

    private void INIT() {

        list.clear();

        Add("/ban : " + new CMD_Ban().getBeschreibung());

        Add("/gmessage <Message> : " + new CMD_GMessage().getBeschreibung());

        Add("/groups : " + new CMD_Groups().getBeschreibung());

        Add("Permissions : " + new CMD_Permsissions().getBeschreibung());

        // These remaining entries are fixed strings, so their text must be edited here when those
        // commands change.
        Add("/grl : " + "Reloade die Server Einstellungen");

        Add("/players : " +"Überprüfe, wie viel Spieler online sind");

        Add("/jumpto <Player> : " + "Teleportiere dich auf den Server des angegebenen Spielers");

        Add("/hilfe : " + "Fordere Hilfe an");

    }

}
