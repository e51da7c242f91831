package org.bukkit;

import org.bukkit.block.Block;

/**
 * Stand-in for the Bukkit API's World: a flat world, stone (id 1) below y 64 and air (id 0) from
 * there up. Explosions, spawns and lightning are reported, not simulated.
 */
public class World{
	public Block getBlockAt(Location location){
		return new Block(location.getY() < 64 ? 1 : 0);
	}
	public void createExplosion(Location location, float power, boolean setFire){
		Bukkit.server.report("explosion at " + location + " power " + power + " fire " + setFire);
	}
	public <T> T spawn(Location location, Class<T> type){
		Bukkit.server.report(type.getSimpleName() + " at " + location);
		try{
			return type.getDeclaredConstructor().newInstance();
		} catch(ReflectiveOperationException e){
			throw new IllegalArgumentException(e);
		}
	}
	public void strikeLightning(Location location){
		Bukkit.server.report("lightning at " + location);
	}
}
