/*
 * A BungeeCord command that carries a description string, set at construction and replaceable
 * through its setter.
 */
package MainPackage;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

public class CommandExtender extends Command
{
	private String beschreibung;
	/**
	 * Only command goes to the Command superclass as the command name; the second argument just
	 * fills beschreibung.
	 */
	public CommandExtender(String command,String Beschreibung){
		super(command);
		this.beschreibung=Beschreibung;
	}

	
	public void execute(CommandSender sender, String[] args) {
	}
	
	public void setBeschreibung(String Beschreibung) {
		this.beschreibung=Beschreibung;
	}
	
	public String getBeschreibung() {
		return this.beschreibung;
	}

}
