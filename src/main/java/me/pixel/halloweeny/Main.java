/*
 * Loads the scare settings from the plugin config into static fields, registers the command
 * handler and join listener, and schedules a repeating task that scares a random player. The
 * static fields are shared with CommandHandler, PlayerListener and Util, so they hold config
 * values only after onEnable has run. halloweenEvent() picks a target among players not on the
 * exclusion list and passes it to halloweenEvent(Player). That method applies each enabled effect
 * in turn: explosion, pumpkin helmet, zombies, lightning, then items.
 */
package me.pixel.halloweeny;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	/**
	 * Holds the players who opted out with /nospooks. Util reads and edits it by comparing names.
	 */
	static List<Player> noSpooksList = new ArrayList<Player>();
	static List<ItemStack> itemList = new ArrayList<ItemStack>();
	static int schedulerID;
	static int numberOfZombies;
	static int zombieRadius;
	static int lightningRadius;
	/**
	 * Holds the time between scheduled runs, in server ticks once onEnable converts it. A value of
	 * 0 means no loop is scheduled.
	 */
	static Long delay;
	static boolean displayJoinMessage;
	static boolean explosionEffect;
	static boolean pumpkinsOnHeads;
	static boolean spawnZombies;
	static boolean strikeLightning;
	static boolean giveItems;
	static boolean debug;
	static String joinMessage;
	static Random random = new Random();
	public void onEnable(){
		CommandHandler commandExecutor = new CommandHandler();
		getCommand("nospooks").setExecutor(commandExecutor);
		getCommand("jumpscare").setExecutor(commandExecutor);
		this.getServer().getPluginManager().registerEvents(new PlayerListener(), this);
		getConfig(); //get config from file
		displayJoinMessage = getConfig().getBoolean("displayJoinMessage", true);
		joinMessage = getConfig().getString("joinMessage", "happy Halloween! hope the spooks get you");
		delay = getConfig().getLong("loopTime", 300L);
		// The scheduler counts in ticks, twenty per second, so the default loopTime of 300 becomes
		// 6000 ticks.
		delay = delay * 20L;
		explosionEffect = getConfig().getBoolean("explosionEffect", true);
		pumpkinsOnHeads = getConfig().getBoolean("pumpkinsOnHeads", true);
		spawnZombies = getConfig().getBoolean("spawnZombies", true);
		numberOfZombies = getConfig().getInt("numberOfZombies", 5);
		zombieRadius = getConfig().getInt("zombieRadius", 10);
		strikeLightning = getConfig().getBoolean("strikeLightning", true);
		lightningRadius = getConfig().getInt("lightningRadius", 20);
		giveItems = getConfig().getBoolean("giveItems", false);
		Map<String, Object> itemMap = getConfig().getConfigurationSection("itemList").getValues(false);
		// mapToList turns each key (an item id as text) with its integer value (the amount) into
		// an ItemStack. It yields null if any entry has another form.
		itemList = Util.mapToList(itemMap);
		saveConfig(); //save blank config if none found
		debug = getConfig().getBoolean("debug", false);
		if(delay != 0){ //if not 0 register loop
			// The same interval serves as both the first delay and the period, so the first scare
			// comes one full interval after enabling. schedulerID keeps the task id.
			schedulerID = this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){ //register loop
				public void run(){
					halloweenEvent();
				}
			}, delay, delay);
		}
		getLogger().info("Halloweeny Enabled! Let The Spooks Begin!");
	}
	public void onDisable(){
		getLogger().info("Halloweeny Disabled! The spooks have to wait!");
	}
	public static boolean halloweenEvent(){
        Player[] targets = Util.notExcluded();
        if(debug){
			System.out.println("[Halloweeny] starting loop");
		}
        // notExcluded returns null rather than an empty array when no player is eligible, so the
        // random pick below never gets a bound of zero.
        if(targets == null){ //check for valid players
        	if(debug){
        		System.out.println("[Halloweeny] no suitable targets online");
        	}
			return false;
        }
        Player poorFellow = targets[random.nextInt(targets.length)];
        if(debug){
			System.out.println("[Halloweeny] selected " + poorFellow.getName());
		}
		return halloweenEvent(poorFellow);
	}
	/**
	 * Returns false only for an excluded player. Otherwise it runs every enabled effect and
	 * returns true, including when the player was named through /jumpscare.
	 */
	public static boolean halloweenEvent(Player poorFellow){
        if(Util.isOnNoHalloween(poorFellow)){
			if(debug){
				System.out.println("[Halloweeny] " + poorFellow.getName() + " is on the exclusion list, quitting");
			}
        	return false;
        } else {
        	if(explosionEffect){
        		if(debug){
    				System.out.println("[Halloweeny] explosion effect near: " + poorFellow.getName());
    			}
        		// The explosion uses power 0 and has fire disabled.
        		poorFellow.getWorld().createExplosion( poorFellow.getLocation() , 0.0F, false);
    		}
            if(pumpkinsOnHeads){
            	// The pumpkin is placed only in an empty helmet slot, so an existing helmet is
            	// never replaced.
            	if(poorFellow.getInventory().getHelmet() == null){
                	if(debug){
        				System.out.println("[Halloweeny] pumpkin spawned on head of: " + poorFellow.getName());
        			}
                	poorFellow.getInventory().setHelmet(new ItemStack(86));
            	} else {
            		if(debug){
        				System.out.println("[Halloweeny] " + poorFellow.getName() + " already has an item on their head");
        			}
            	}
            }
            if(spawnZombies){
            	if(debug){
    				System.out.println("Spawning " + numberOfZombies + " zombies near " + poorFellow.getName());
    			}
            	for(int i = 0; i < numberOfZombies; i++){
            		// Offsets span -r to r - 1, so the default radius of 10 gives -10 to 9 blocks.
            		// zombieRadius must be at least 1, because nextInt needs a positive bound.
            		int xOffset = random.nextInt(zombieRadius * 2) - zombieRadius;
            		int zOffset = random.nextInt(zombieRadius * 2) - zombieRadius;
            		// The player's location is read again for each zombie. Only X and Z are
            		// offset; Y starts at the player's feet and is raised by the loop below.
            		Location playerLocation = poorFellow.getLocation();
            		Location spawnLocation = new Location(playerLocation.getWorld(), playerLocation.getX() + xOffset, playerLocation.getY(), playerLocation.getZ() + zOffset);
            		while (spawnLocation.getBlock().getTypeId() != 0){ //raise to ground level
            			spawnLocation.setY(spawnLocation.getY() + 1);
            		}
            		poorFellow.getWorld().spawn(spawnLocation, Zombie.class);
            	}
            }
            if(strikeLightning){
            	if(debug){
    				System.out.println("[Halloweeny] scaring player to death with lightning: " + poorFellow.getName());
    			}
            	// Uses the same offset rule as for zombies, so the default radius of 20 gives -20
            	// to 19 blocks.
            	int xOffset = random.nextInt(lightningRadius * 2) - lightningRadius;
        		int zOffset = random.nextInt(lightningRadius * 2) - lightningRadius;
        		Location playerLocation = poorFellow.getLocation();
        		Location strikeLocation = new Location(playerLocation.getWorld(), playerLocation.getX() + xOffset, playerLocation.getY(), playerLocation.getZ() + zOffset);
        		while (strikeLocation.getBlock().getTypeId() != 0){ //raise to ground level
        			strikeLocation.setY(strikeLocation.getY() + 1);
        		}
        		// The loop stops at the first block with type id 0, and stepping down one puts the
        		// strike on the block below it. For example, a start at Y 64 whose block already
        		// has id 0 strikes at Y 63.
        		strikeLocation.setY(strikeLocation.getY() - 1);
        		playerLocation.getWorld().strikeLightning(strikeLocation);
            }
            if(giveItems){
            	if(debug){
    				System.out.println("[Halloweeny] giving stuff to: " + poorFellow.getName());
    			}
            	// Every stack in itemList is given on each scare, so a player scared twice
            	// receives the items twice.
            	for(int i = 0; i < itemList.size(); i++){
            		poorFellow.getInventory().addItem(itemList.get(i));
            	}
            	return true;
            } else {
            	return true;
            }
        }
	}
}
