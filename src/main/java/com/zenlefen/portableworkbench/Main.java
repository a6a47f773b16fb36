package com.zenlefen.portableworkbench;

import com.zenlefen.portableworkbench.commands.MainCommand;
import com.zenlefen.portableworkbench.commands.Workbench;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Field initialisers run at construction, so the description must be available before
	 * onEnable.
	 */
	PluginDescriptionFile pdffile = this.getDescription(); //Get info from plugin.yml like version
	
	public String name = ChatColor.AQUA + "[" + ChatColor.DARK_PURPLE + pdffile.getName() + ChatColor.AQUA + "]"; //Prefix for console logs
	public String version = ChatColor.YELLOW + "v" + pdffile.getVersion(); //Plugin version
	public String configRoute; //Main config route
	public String latestversion; //Latest plugin version
	
	String updatechecker = "update-checker.enabled"; //Config key for update checker
	
	private static Economy econ = null; //Vault economy provider
	
	@Override
	//When plugin enables
	public void onEnable() {
		
		Bukkit.getConsoleSender().sendMessage(name + ChatColor.GREEN + " ENABLED " + version + ChatColor.AQUA + " by ExampleDev"); //Message saying plugin has been enabled and ifo
		
		registerCommands();
		registerEvents();
		// The config file is written after the commands are registered, but nothing reads it
		// before the update check below.
		registerConfig();
		
		if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
			
			Bukkit.getConsoleSender().sendMessage(name + ChatColor.GREEN + " Found PlaceholderAPI, using it now"); //Let stakeholder know that PlaceholderAPI was found
			
		} else {
			
			Bukkit.getConsoleSender().sendMessage(name + ChatColor.RED + " PlaceholderAPI not found, placeholders will not work on messages"); //Let stakeholder know that PlaceholderAPI was not found
			
		}
		
		if (!setupEconomy() ) {
			
			Bukkit.getConsoleSender().sendMessage(name + ChatColor.RED + " Economy system not found, you can not use economy feature"); //Let stakeholder know that economy system wasn't found
            		
        } else {
        	
        	Bukkit.getConsoleSender().sendMessage(name + ChatColor.GREEN + " Economy system found, you can use economy feature now"); //Let stakeholder know that economy system was found
        	
        }
		
		FileConfiguration config = getConfig(); //Get config file info
	        // getString returns null when the key is absent, so a config without this key throws
	        // here during enable; any value other than the exact text "true" skips the check.
	        if (config.getString(updatechecker).equals("true")) { //Check if updater key value is set up to true in config.yml
	        	updateChecker(); //Run update checker
	      }
		
	}
	
	@Override
	//When plugin disables
	public void onDisable() {
		
		Bukkit.getConsoleSender().sendMessage(name + ChatColor.RED + " DISABLED " + version + ChatColor.AQUA + " by ExampleDev"); //Message saying plugin has been disabled and info
		
	}
	
	//Register commands from command files
	public void registerCommands() {
		
		getCommand("portableworkbench").setExecutor(new MainCommand(this)); //Elements under plugin.yml to be able to enable the command in game
		getCommand("workbench").setExecutor(new Workbench(this));
		
	}
	
	//Register events from event files
	public void registerEvents() {
				
		getServer().getPluginManager();
		
	}
	
	//Register config file
	public void registerConfig() {
		
		File config = new File(this.getDataFolder(), "config.yml"); //config route
		configRoute = config.getPath(); //get path of config route
		
		//Check if config file already exists, else create one with default settings
		if (!config.exists())
		{
			// Copying defaults and saving only happens when no file exists, so keys added to the
			// defaults later are not written into an existing file.
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
		
	}
	
	//Set up economy with Vault dependency
	private boolean setupEconomy() {
        
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			
            return false;
            
		}
		
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        
        if (rsp == null) {
        	
            return false;
            
        }
        
        // The provider is kept in a static field, shared by every caller of getEconomy, and stays
        // null when setup fails.
        econ = rsp.getProvider();
        
        if (econ != null) {
        	
            return true;
            
        } else {
        	
        	return false;
        	
        }
        
    }
	
	//Get economy system
	public static Economy getEconomy() {
		
		return econ;
		
	}

	//Check for plugin updates and get latest version from spigot
	public void updateChecker() {
		
		try {
			
			URLConnection con = new URL("https://api.spigotmc.org/legacy/update.php?resource=104511").openConnection();
            // Both timeouts are in milliseconds, so connecting and each read give up after 1.25
            // seconds; this runs on the enabling thread and can delay startup by that long.
            int timeout = 1250;
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            // Only the first line of the reply is read; an empty reply leaves latestversion null
            // and the length check throws, which lands in the catch below.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
            	latestversion = reader.readLine();
            }

            // The length cap skips the notice when the reply is longer than seven characters, so
            // an unexpected page body is not reported as a version.
            if (latestversion.length() <= 7) {
                if (!pdffile.getVersion().equals(latestversion)) {
                	Bukkit.getConsoleSender().sendMessage(name + ChatColor.AQUA + " New version available, please consider updating"); //New version notice warning message
                }
            }
            
            
        } catch (Exception ex) {
        	
        	Bukkit.getConsoleSender().sendMessage(name + ChatColor.RED + " Update could not be checked"); //Version control error warning message
        	
        }
		
	}

}
