package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in for the Bukkit API's JavaPlugin. Every instance answers the running server, and the
 * config is plugins/NAME/config.yml, or the plug-in's bundled config.yml while that is missing.
 */
public class JavaPlugin{
	private FileConfiguration config;
	public void onEnable(){
	}
	public void onDisable(){
	}
	public Server getServer(){
		return Bukkit.getServer();
	}
	public Logger getLogger(){
		return getServer().getLogger();
	}
	public Command getCommand(String name){
		return getServer().getCommand(name);
	}
	public FileConfiguration getConfig(){
		if(config == null){
			File file = configFile();
			// An existing file is read on its own, while Bukkit also keeps the bundled file behind
			// it as defaults.
			try(InputStream in = file.exists() ? new FileInputStream(file) : getClass().getClassLoader().getResourceAsStream("config.yml")){
				config = FileConfiguration.load(in);
			} catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
	public void saveConfig(){
		try{
			getConfig().save(configFile());
		} catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
	private File configFile(){
		return new File(getServer().getDataFolder(), "config.yml");
	}
}
