/*
 * Stand-in for the BungeeCord proxy: the console, and the base of each player, printing every
 * message it receives as "[Name] text", components as legacy text with their click commands.
 */
package net.md_5.bungee;

import net.md_5.bungee.api.chat.BaseComponent;

public class Sender {

    private final String name;

    Sender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public void sendMessage(BaseComponent... message) {
        String text = BaseComponent.toLegacyText(message);
        for (BaseComponent component : message) {
            if (component.getClickEvent() != null) {
                text += " [click: " + component.getClickEvent().getValue() + "]";
            }
        }
        sendMessage(text);
    }

    public void sendMessage(BaseComponent message) {
        sendMessage(new BaseComponent[] {message});
    }
}
