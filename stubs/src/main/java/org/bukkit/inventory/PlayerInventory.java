package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

/** Stand-in for the Bukkit API's PlayerInventory: a helmet slot and the items given. */
public class PlayerInventory{
	private final String owner;
	private final List<ItemStack> contents = new ArrayList<ItemStack>();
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
			contents.add(item);
			Bukkit.getServer().report(owner + " gets " + item);
		}
	}
}
