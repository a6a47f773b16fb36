package com.zenlefen.portableworkbench.commands;

import com.zenlefen.portableworkbench.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MainCommand implements CommandExecutor {
	
	//Main class access from this class
	private Main plugin;

	//Store Main class instance
	public MainCommand(Main plugin) {
		this.plugin = plugin;
	}
	
	String noperms = "messages.no-permission"; //No perms message key
	
	/**
	 * Returning false makes the server send the usage line from plugin.yml, which is wanted for
	 * unknown subcommands; every handled case, a refusal included, returns true.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		//Without an argument the server shows the usage line
		if (args.length == 0) return false;
		
		//Reload config file
		if (args[0].equalsIgnoreCase("reload")) {
			
			//Check if sender has permission to reload
			if (!sender.hasPermission("portableworkbench.admin")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(noperms)));
				return true;
			}
			
			plugin.reloadConfig(); //Read config file again
			// Comes after reloadConfig, which reads the file; a config.yml deleted before a reload
			// must exist again afterwards.
			plugin.registerConfig(); //Write default config file again if it was deleted
			sender.sendMessage(plugin.name + ChatColor.GREEN + " Config reloaded from " + plugin.configRoute); //Reloaded message
			return true;
			
		}
		
		//Show plugin version and latest version found by the update checker
		if (args[0].equalsIgnoreCase("version")) {
			sender.sendMessage(plugin.name + " " + plugin.version + ChatColor.AQUA + ", latest: " + ChatColor.YELLOW + (plugin.latestversion == null ? "unknown" : plugin.latestversion));
			return true;
		}
		
		return false;
		
	}

}
