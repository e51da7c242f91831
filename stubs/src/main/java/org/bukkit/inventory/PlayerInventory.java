package org.bukkit.inventory;

import org.bukkit.Bukkit;

/** Stand-in for the Bukkit API's PlayerInventory: a helmet slot; items given are reported. */
public class PlayerInventory{
	private final String owner;
	private ItemStack helmet;
	public PlayerInventory(String owner){
		this.owner = owner;
	}
	public ItemStack getHelmet(){
		return helmet;
	}
	public void setHelmet(ItemStack item){
		helmet = item;
		Bukkit.getServer().report(owner + " wears " + item);
	}
	public void addItem(ItemStack... items){
		for(ItemStack item : items){
			Bukkit.getServer().report(owner + " gets " + item);
		}
	}
}
