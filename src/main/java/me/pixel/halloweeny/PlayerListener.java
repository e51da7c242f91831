/*
 * Sends each joining player the configured join message when displayJoinMessage is on. With debug
 * on, it first sends that player both settings. The listener extends Main only to read those
 * static fields.
 */
package me.pixel.halloweeny;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener extends Main implements Listener{
	/**
	 * LOW priority runs this handler before handlers registered at higher priorities.
	 */
	@EventHandler(priority = EventPriority.LOW)
	public void playerJoin(PlayerJoinEvent event){
		if(debug){
			event.getPlayer().sendMessage("displayJoinMessage: " + displayJoinMessage);
			event.getPlayer().sendMessage("joinMessage: " + joinMessage);
		}
		if(displayJoinMessage){
			if(debug){
				System.out.println("[Halloweeny] sending join message to: " + event.getPlayer().getName());
			}
			Player player = event.getPlayer();
			if(player != null){
				player.sendMessage(joinMessage);
			}
		} else {
			if(debug){
				System.out.println("[Halloweeny] join message disabled, not sending");
			}
		}
	}
}
