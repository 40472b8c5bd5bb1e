/*
 * Plugin entry point that, on enable, builds three file managers over files in the plugin's data
 * folder and publishes them, the report manager and the plugin instance through static fields. It
 * then registers each of fourteen commands only when its activation flag, read through cmanager,
 * is true. The setup command and the ban listener are registered unconditionally. createDefaults
 * writes all fourteen activation flags as false through the same manager.
 */
package MainPackage;

import Commands.CMD_Ban;
import Commands.CMD_GMessage;
import Commands.CMD_GSetup;
import Commands.CMD_Groups;
import Commands.CMD_Hilfe;
import Commands.CMD_JumpTo;
import Commands.CMD_Kick;
import Commands.CMD_Permsissions;
import Commands.CMD_Player;
import Commands.CMD_Players;
import Commands.CMD_Reload;
import Commands.CMD_Report;
import Commands.CMD_Stop;
import Commands.CMD_Sudo;
import Commands.CMD_Unban;

import FileSytsem.FManager;

import ReportSystem.ReportedPlayerManager;

import java.io.File;

import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;

public class MainClass extends Plugin
{
	public static ReportedPlayerManager manager;
	private static File sFile;
	private static File cFile;
	private static File bFile;
	public static FManager fmanager;
	public static FManager cmanager;
	public static FManager bmanager;
	public static MainClass cl;
	public Configuration config;
	public Configuration defaults;
	public Configuration bannedp;
	
	@Override
	public void onEnable()
	{
		sFile=new File(getDataFolder(),"ReportedPlayer.dat");
		cFile=new File(getDataFolder(),"Config.yml");
		bFile=new File(getDataFolder(),"BannedPlayers.yml");
		manager=new ReportedPlayerManager();
		fmanager=new FManager(config,sFile,getDataFolder());
		bmanager=new FManager(bannedp,bFile,getDataFolder());
		// cmanager wraps Config.yml and is the manager registerCommand reads activation flags
		// from.
		cmanager=new FManager(defaults,cFile,getDataFolder());
		// cl must be assigned before INIT runs, because registerCommand reaches cmanager through
		// cl; swapping these lines would dereference a null field.
		cl=this;
		INIT();
		// Unlike the commands in INIT, the setup command does not depend on any activation flag.
		getProxy().getPluginManager().registerCommand(this, new CMD_GSetup());
		// CMD_Ban is registered here as an event listener, and if its flag is on, a separate
		// instance is also registered as a command in INIT.
		getProxy().getPluginManager().registerListener(this, new CMD_Ban());
	}
	@SuppressWarnings("static-access")
	private void registerCommand(String path,Plugin p,Command d) {
		String normalActivatedPath="Config.Commands.Activated.";
		if(cl.cmanager.config.getBoolean(normalActivatedPath + path))
		{
			getProxy().getPluginManager().registerCommand(p, d);
		}
	}
	/**
	 * Each call pairs a configuration key with a new command instance; the instance is created
	 * even when its flag is false and it is then simply not registered.
	 */
	private void INIT()
	{
		registerCommand("Player.PlayerCommand",this,new CMD_Player());
		registerCommand("Player.JumpToCommand",this,new CMD_JumpTo ());
		registerCommand("Player.GMessageCommand",this, new CMD_GMessage ());
		registerCommand("Permissions.PermissionCommand",this, new CMD_Permsissions());
		registerCommand("Player.PlayersCommand",this, new CMD_Players());
		registerCommand("Permissions.GroupCommand",this, new CMD_Groups());
		registerCommand("Server.ReloadCommand",this, new CMD_Reload());
		registerCommand("Server.Hilfe",this,new CMD_Hilfe());
		registerCommand("Player.SudoCommand",this,new CMD_Sudo ());
		registerCommand("Ban.KickCommand",this,new CMD_Kick());
		registerCommand("Server.StopCommand",this,new CMD_Stop());
		registerCommand("Report.ReportCommand",this,new CMD_Report());
		registerCommand("Ban.BanCommand",this,new CMD_Ban());
		registerCommand("Ban.UnbanCommand",this,new CMD_Unban());
	}
	/**
	 * Writes false under exactly the fourteen keys INIT checks, so with these values INIT
	 * registers none of those commands.
	 */
	public void createDefaults()
	{
		final String normalActivatedPath="Config.Commands.Activated.";
		cmanager.save(normalActivatedPath+"Ban.BanCommand",false);
		cmanager.save(normalActivatedPath+"Ban.KickCommand",false);
		cmanager.save(normalActivatedPath+"Ban.UnbanCommand",false);
		cmanager.save(normalActivatedPath+"Report.ReportCommand",false);
		cmanager.save(normalActivatedPath+"Server.StopCommand",false);
		cmanager.save(normalActivatedPath+"Server.ReloadCommand",false);
		cmanager.save(normalActivatedPath+"Server.Hilfe",false);
		cmanager.save(normalActivatedPath+"Permissions.GroupCommand",false);
		cmanager.save(normalActivatedPath+"Permissions.PermissionCommand",false);
		cmanager.save(normalActivatedPath+"Player.SudoCommand",false);
		cmanager.save(normalActivatedPath+"Player.PlayersCommand",false);
		cmanager.save(normalActivatedPath+"Player.JumpToCommand",false);
		cmanager.save(normalActivatedPath+"Player.PlayerCommand",false);
		cmanager.save(normalActivatedPath+"Player.GMessageCommand",false);
	}
}
