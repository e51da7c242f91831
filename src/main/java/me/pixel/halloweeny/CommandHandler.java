/*
 * Handles the two commands: /nospooks toggles the sender on the exclusion list kept in Main, and
 * /jumpscare runs Main's scare routine on a named or random player. The handler extends Main only
 * to read its static settings such as debug. Player lookup and all list work go through Util.
 */
package me.pixel.halloweeny;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler extends Main implements CommandExecutor{
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if(cmd.getName().equals("nospooks")){
			return noHalloweenCommand(sender, args);
		} else if(cmd.getName().equals("jumpscare")){
			return halloweenEventCommand(sender, args);
		} else {
			Bukkit.broadcastMessage(cmd.getName());
			// Returning false makes Bukkit show the command's usage text. The command name is also
			// broadcast to every player.
			return false;
		}
	}
	/**
	 * Every branch returns true, so Bukkit never adds usage text. Console senders and players
	 * without halloweeny.nospooks get a red refusal instead.
	 */
	public boolean noHalloweenCommand(CommandSender sender, String[] args){
		if(sender instanceof Player){
			if(sender.hasPermission("halloweeny.nospooks")){
				// toggleNoHalloween returns true when the player was just added and false when
				// removed, and the message follows that result.
				if(Util.toggleNoHalloween((Player)sender)){
					sender.sendMessage(ChatColor.GREEN + "You are now excluded from Halloweeny events!");
					return true;
				} else {
					sender.sendMessage(ChatColor.GREEN + "You are now included in Halloweeny events!");
					return true;
				}
			} else {
				sender.sendMessage(ChatColor.RED + "You don't have permission to do this!");
				return true;
			}
		} else {
			sender.sendMessage(ChatColor.RED + "You must be a player to use this command!");
			return true;
		}
	}
	public boolean halloweenEventCommand(CommandSender sender, String[] args){
		if(debug){
			System.out.println("[Halloweeny] " + sender.getName() + "executed /jumpscare");
		}
		if(sender.hasPermission("halloweeny.trigger")){
			if(args.length >= 1){
				if(debug){
					System.out.println("[Halloweeny] target given");
				}
				Player target = Util.findPlayer(args[0]);
				int matches = Util.numberOfMatches(args[0]);
				// findPlayer gives the first online name that starts with the text, and
				// numberOfMatches counts all such names. For example, "Al" with Alice and Alan
				// online gives 2 and falls to the next branch, while "Ali" gives 1 and runs the
				// scare.
				if((target != null) && (matches <= 1)){
					if(debug){
						System.out.println("[Halloweeny] running event on: " + target.getName());
					}
					// This returns false only when the named player is on the exclusion list.
					if(halloweenEvent(target)){
						sender.sendMessage(ChatColor.GREEN + target.getName() + " has been jumpscared!");
					} else {
						sender.sendMessage(ChatColor.RED + target.getName() + " is excluded from Halloweeny events!");
					}
					return true;
				} else if(matches > 1){
					if(debug){
						Bukkit.getServer().getLogger().info("[Halloweeny] too many matches for name: \"" + args[0] + "\"");
					}
					sender.sendMessage(ChatColor.RED + "Too many possible matches!");
					return true;
				} else if(target == null){
					if(debug){
						Bukkit.getServer().getLogger().info("[Halloweeny] player not found: \"" + args[0] + "\"");
					}
					sender.sendMessage(ChatColor.RED + "\"" + args[0] + "\" was not found!");
					return true;
				} else {
					return false;
				}
			} else {
				// With no argument, a random player who is not excluded is picked; false means
				// there is no such player online.
				if(halloweenEvent()){
					sender.sendMessage(ChatColor.GREEN + "Halloweeny events triggered!");
					return true;
				} else {
					sender.sendMessage(ChatColor.RED + "There are no players to target!");
					return true;
				}
			}
		} else {
			if(debug){
				Bukkit.getServer().getLogger().info("[Halloweeny] " + sender.getName() + " was denied access");
			}
			sender.sendMessage(ChatColor.RED + "You don't have permission to do this!");
			return true;
		}
	}
}
