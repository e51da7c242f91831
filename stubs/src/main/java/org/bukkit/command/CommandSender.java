package org.bukkit.command;

import java.util.List;

import org.bukkit.Bukkit;

/** Stand-in for the Bukkit API's CommandSender; permissions null means all, as for the console. */
public class CommandSender{
	private final String name;
	private final List<String> permissions;
	public CommandSender(String name, List<String> permissions){
		this.name = name;
		this.permissions = permissions;
	}
	public String getName(){
		return name;
	}
	public boolean hasPermission(String permission){
		return permissions == null || permissions.contains(permission);
	}
	public void sendMessage(String message){
		Bukkit.getServer().report("to " + name + ": " + message);
	}
}
