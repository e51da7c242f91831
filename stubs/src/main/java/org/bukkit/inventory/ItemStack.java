package org.bukkit.inventory;

/** Stand-in for the Bukkit API's ItemStack: a numeric item id and an amount. */
public class ItemStack{
	private final int typeId;
	private final int amount;
	public ItemStack(int typeId){
		this(typeId, 1);
	}
	public ItemStack(int typeId, int amount){
		this.typeId = typeId;
		this.amount = amount;
	}
	public int getTypeId(){
		return typeId;
	}
	public int getAmount(){
		return amount;
	}
	public String toString(){
		return amount + " of item " + typeId;
	}
}
