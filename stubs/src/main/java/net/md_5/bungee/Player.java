/*
 * Stand-in for the BungeeCord proxy: a player, with the groups and permissions of config.yml, on
 * one of its servers. Joining and connect fire ServerConnectEvent; a cancelled one keeps the
 * player off that server.
 */
package net.md_5.bungee;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ServerConnectEvent;

public class Player extends Sender {

    ProxiedPlayer self;

    private final Set<String> groups = new LinkedHashSet<>();

    private final Set<String> permissions = new LinkedHashSet<>();

    private ServerInfo server;

    Player(String name) {
        super(name);
    }

    public String getDisplayName() {
        return getName();
    }

    public boolean hasPermission(String permission) {
        // Only exact strings in the set count, and no PermissionCheckEvent is fired, unlike
        // BungeeCord, which lets plug-ins change the answer through that event.
        return permissions.contains(permission);
    }

    public void setPermission(String permission, boolean value) {
        if (value) {
            permissions.add(permission);
        } else {
            permissions.remove(permission);
        }
    }

    public Collection<String> getPermissions() {
        return new ArrayList<>(permissions);
    }

    public Collection<String> getGroups() {
        return new ArrayList<>(groups);
    }

    public void addGroups(String... added) {
        for (String group : added) {
            groups.add(group);
            permissions.addAll(BungeeCord.getInstance().config.getStringList("permissions." + group));
        }
    }

    public void removeGroups(String... removed) {
        for (String group : removed) {
            groups.remove(group);
            permissions.removeAll(BungeeCord.getInstance().config.getStringList("permissions." + group));
        }
    }

    public boolean isConnected() {
        return BungeeCord.getInstance().players.get(getName()) == self;
    }

    public void disconnect(String reason) {
        // The player is dropped at once and no PlayerDisconnectEvent is fired, unlike BungeeCord.
        BungeeCord.getInstance().players.remove(getName());
        System.out.println(getName() + " disconnected: " + reason);
    }

    public void chat(String message) {
        System.out.println(getName() + " chats on " + server.getName() + ": " + message);
    }

    public Server getServer() {
        return BungeeCord.implement(Server.class, new Object() {
            public ServerInfo getInfo() {
                return server;
            }
        });
    }

    public void connect(ServerInfo target) {
        ServerConnectEvent event = BungeeCord.getInstance().getPluginManager().callEvent(new ServerConnectEvent(self, target));
        if (!event.isCancelled() && isConnected()) {
            server = event.getTarget();
            System.out.println(getName() + " joined " + server.getName());
        }
    }
}
