package org.bukkit;

/** Stand-in for the Bukkit API's chat colours, shown as their colour codes. */
public enum ChatColor{
	GREEN("\u00a7a"), RED("\u00a7c");
	private final String code;
	ChatColor(String code){
		this.code = code;
	}
	public String toString(){
		return code;
	}
}
