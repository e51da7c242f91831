package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for the Bukkit API's Player, who stays at (0, 64, 0). */
public class Player extends CommandSender{
	private final World world;
	private final PlayerInventory inventory;
	public Player(String name, World world, List<String> permissions){
		super(name, permissions);
		this.world = world;
		inventory = new PlayerInventory(name);
	}
	public PlayerInventory getInventory(){
		return inventory;
	}
	public World getWorld(){
		return world;
	}
	/**
	 * Fixed at (0, 64, 0) here; Bukkit gives the player's actual location.
	 */
	public Location getLocation(){
		return new Location(world, 0, 64, 0);
	}
}
