package me.pixel.halloweeny;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Util {
	public static Player findPlayer(String playerName){ //find partially matching player
		Player[] onlinePlayers = Bukkit.getOnlinePlayers();                    // Get an array of all online players
		for (int i = 0; i < onlinePlayers.length; i++) { 
		    // Returns the first online player whose name starts with the text.
		    if (onlinePlayers[i].getName().indexOf(playerName) == 0) {               // Search for a name starting with the given text
		        return onlinePlayers[i];                             // Return the player if a match was found
		    }
		}
		return null; 
	}
	/**
	 * Keys are numeric item ids and values are stack sizes, so "3: 5" gives a stack of five of id
	 * 3. Returns null as soon as a key is not a String or a value is not an Integer; a non-numeric
	 * key throws NumberFormatException.
	 */
	public static List<ItemStack> mapToList(Map<String, Object> map){
		Object[] keySet = map.keySet().toArray();
		List<ItemStack> list = new ArrayList<ItemStack>();
		for(int i = 0; i < keySet.length; i++){
			if(keySet[i] instanceof String){
				int itemID = Integer.parseInt((String)keySet[i]);
				if(map.get(keySet[i]) instanceof Integer){
					int itemAmount = (Integer)map.get(keySet[i]);
					ItemStack item = new ItemStack(itemID, itemAmount);
					list.add(item);
				} else {
					return null;
				}
			} else {
				return null;
			}
		}
		return list;
	}
	/**
	 * Inverse of mapToList. Stacks sharing an id collapse into one entry holding the last amount.
	 */
	public static Map<String, Object> listToMap(List<ItemStack> list){
		Map<String, Object> map = new HashMap<String, Object>();
		for(int i = 0; i < list.size(); i++){
			ItemStack currentItem = list.get(i);
			Integer itemID = currentItem.getTypeId();
			Integer amount = currentItem.getAmount();
			map.put(itemID.toString(), amount);
		}
		return map;
	}
	public static boolean isOnNoHalloween(Player player){
		for(int i = 0; i < Main.noSpooksList.size(); i++){ //check to see if already on list
	    	// Compares by name, so a player who logs out and back in stays excluded.
	    	if(Main.noSpooksList.get(i).getName().equals(player.getName())){
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns null, never an empty array, when no online player is included.
	 */
	public static Player[] notExcluded(){
		Player[] onlinePlayers = Bukkit.getOnlinePlayers();
		List<Player> includedPlayers = new ArrayList<Player>();
		for(int i = 0; i < onlinePlayers.length; i++){
			if(!isOnNoHalloween(onlinePlayers[i])){
				includedPlayers.add(onlinePlayers[i]);
			}
		}
		if(includedPlayers.size() > 0){ //check for more than 0 players to avoid reporting an empty array
			Player[] returnArray = new Player[includedPlayers.size()]; //make array
			for(int i = 0; i < includedPlayers.size(); i++){
				returnArray[i] = includedPlayers.get(i);
			}
			return returnArray;
		} else {
			return null;
		}
	}
	public static boolean toggleNoHalloween(Player player){ //returns true if added
		if(isOnNoHalloween(player)){ //check to see if already on list
			for(int i = 0; i < Main.noSpooksList.size(); i++){
				// Removes at the first match. The list never holds a player twice, since toggle
				// adds only when the player is absent.
				if(Main.noSpooksList.get(i).getName().equals(player.getName())){
					Main.noSpooksList.remove(i);
					return false;
				}
			}
			return false; //dummy return, should never reach here
		} else { //if not on list, add them
			Main.noSpooksList.add(player);
			return true;
		}
	}
	/**
	 * Counts online players whose name begins with the text. A result of 0 means no match, and
	 * more than 1 means an ambiguous prefix.
	 */
	public static int numberOfMatches(String playerName){
		int matches = 0;
		Player[] onlinePlayers = Bukkit.getOnlinePlayers(); // Get an array of all online players
		for(int i = 0; i < onlinePlayers.length; i++) { 
		    if (onlinePlayers[i].getName().indexOf(playerName) == 0){ // Search for a name starting with the given text
		    	matches++;
		    }
		}
		return matches;
	}
}
