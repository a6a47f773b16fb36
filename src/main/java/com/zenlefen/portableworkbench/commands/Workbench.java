package com.zenlefen.portableworkbench.commands;

import com.zenlefen.portableworkbench.Main;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Workbench implements CommandExecutor {
	
	//Main class access from this class
	private Main plugin;

	//Store Main class instance
	public Workbench(Main plugin) {
		this.plugin = plugin;
	}
	
	//Config keys
	
	String log = "workbench.log-on-console"; //Key for console log
	String logmessage = "workbench.console-message"; //Key for console log message
	String noperms = "messages.no-permission"; //No perms message key
	String opened = "messages.opened"; //Opened message key
	String workcost = "economy.workbench-cost"; //Cost amount key
	String nomoney = "economy.not-enough-money"; //Not enough money message key
	String logingame = "workbench.log-in-game"; //Key for in game log
	String ingamemessage = "workbench.in-game-message"; //Key for in game log message
	String playsound = "workbench.play-sound"; //Key for playing sound
	String sound = "workbench.sound"; //Key for sound value

public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

	//This code only run if the command was ran by a player
	if (!(sender instanceof Player)) return false;
	Player player = (Player) sender;
	
	//Economy system
	Economy economy = Main.getEconomy();
	
	
	FileConfiguration config = plugin.getConfig();
	
	String ecowork = "workbench.use-economy"; //Key for economy feature
	
	//Check if player has permission to use command
	if (!player.hasPermission("portableworkbench.use")) {
		
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString(noperms)));
		return false;
		
	}
	
	//Check if economy feature is in use
	if (config.getString(ecowork).equals("true") && economy != null) {
		
		//Check if player has enough balance to charge for workbench
		if (economy.getBalance(player) >= config.getInt(workcost)) {
			
	        Location work = player.getLocation(); //Location of interaction
	        // Passing true opens the crafting grid without a real workbench block at that
	        // location.
	        player.openWorkbench(work, true); //Open workbench
	        
	        //Check if there should be a sound when opening workbench
	        if (config.getString(playsound).equals("true")) {
	        	try {
	        		// Sound.valueOf needs the exact enum constant name; an unknown or missing name
	        		// throws and only a console warning is sent, while the workbench stays open.
	        		player.playSound(player.getLocation(), Sound.valueOf(config.getString(sound)), 1, 1); //Play sound
				} catch (Exception e) {
					Bukkit.getConsoleSender().sendMessage(plugin.name + ChatColor.RED + " Invalid sound found in config, change it to a valid one or disable it"); //Warn stakeholder for invalid sound value
				}
	        }
	        
	        player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString(opened))); //Opened message
	        // The charge happens after the workbench is already open, and the withdrawal result is
	        // not checked, so a failed withdrawal still leaves the player with an open workbench.
	        economy.withdrawPlayer(player, config.getInt(workcost)); //Charge money to player
	        
	        //Check if there should be a console log
	        if (config.getString(log).equals("true")) {
	        		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', placeholders(player, config.getString(logmessage)))); //Console message 
	        }
	        
	        //Check if there should be a in game log
	        if (config.getString(logingame).equals("true")) {
	        	for(Player admin : Bukkit.getOnlinePlayers()){  
	                // Only online players with the admin permission receive the in-game log, and
	                // the player who ran the command also gets it if they hold that permission.
	                if(admin.hasPermission("portableworkbench.admin")) {
	                	admin.sendMessage(ChatColor.translateAlternateColorCodes('&', placeholders(player, config.getString(ingamemessage))));
	                }
	            }
	        }
			
		//Not enough money message
		} else {
			
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString(nomoney)));
			
		}
		
	//Workbench without economy feature
	} else {
		
		Location work = player.getLocation(); //Location of interaction
		player.openWorkbench(work, true); //Open workbench
		
		//Check if there should be a sound when opening workbench
        if (config.getString(playsound).equals("true")) {
        	try {
        		player.playSound(player.getLocation(), Sound.valueOf(config.getString(sound)), 1, 1); //Play sound
			} catch (Exception e) {
				Bukkit.getConsoleSender().sendMessage(plugin.name + ChatColor.RED + " Invalid sound found in config, change it to a valid one or disable it"); //Warn stakeholder for invalid sound value
			}
        }
        
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString(opened))); //Opened message
		
		//Check if there should be a console log
		if (config.getString(log).equals("true")) {
    		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', placeholders(player, config.getString(logmessage)))); //Console message 
		}
			
		//Check if there should be a in game log
	    if (config.getString(logingame).equals("true")) {
	        for(Player admin : Bukkit.getOnlinePlayers()){  
	        	if(admin.hasPermission("portableworkbench.admin")) {
	        		admin.sendMessage(ChatColor.translateAlternateColorCodes('&', placeholders(player, config.getString(ingamemessage))));
	        	}
	       	}
	    }
        
	}
	
	return true;
	
}

//Replace placeholders in a message, only when PlaceholderAPI is installed
private String placeholders(Player player, String message) {
	
	if (plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI") == null) return message;
	return PlaceholderAPI.setPlaceholders(player, message);
	
}

}
