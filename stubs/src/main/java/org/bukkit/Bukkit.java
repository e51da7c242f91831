package org.bukkit;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API's static entry point, answering the running stand-in server. */
public final class Bukkit{
	static Server server;
	public static Server getServer(){
		return server;
	}
	public static Player[] getOnlinePlayers(){
		return server.players.toArray(new Player[0]);
	}
	public static void broadcastMessage(String message){
		for(Player player : server.players){
			player.sendMessage(message);
		}
	}
}
