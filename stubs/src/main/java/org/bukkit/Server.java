package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API's Server and for the game server: a console server that loads one
 * plug-in, runs 20 ticks a second and handles console lines between ticks. What happens is printed
 * and kept in log.
 */
public class Server{
	public final List<String> log = new ArrayList<String>();
	final List<Player> players = new ArrayList<Player>();
	private final World world = new World();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Logger logger = Logger.getAnonymousLogger();
	private final CommandSender console = new CommandSender("CONSOLE", null);
	private final File pluginsFolder;
	private File dataFolder;
	private JavaPlugin plugin;

	/** java -jar server.jar PLUGIN.jar, from the folder that holds plugins/. */
	public static void main(String[] args) throws Exception{
		ClassLoader loader = new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
		new Server(new File("plugins")).load(loader).run(new BufferedReader(new InputStreamReader(System.in)));
	}
	public Server(File pluginsFolder){
		this.pluginsFolder = pluginsFolder;
		// Each new server replaces the static one, whereas Bukkit.setServer throws once a server
		// is set; the tests rely on this to start more than once.
		Bukkit.server = this;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler(){
			public void publish(LogRecord record){
				// Only the message text is reported, so the level and any parameters of a record
				// are dropped, unlike Bukkit's console.
				report(record.getMessage());
			}
			public void flush(){
			}
			public void close(){
			}
		});
	}
	/** Reads plugin.yml from the loader, registers its commands, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public Server load(ClassLoader loader) throws ReflectiveOperationException{
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		dataFolder = new File(pluginsFolder, (String)description.get("name"));
		Map<String, Map<String, String>> commandList = (Map<String, Map<String, String>>)description.get("commands");
		for(Map.Entry<String, Map<String, String>> entry : commandList.entrySet()){
			// Only each command's usage is kept; aliases, permission and description in plugin.yml
			// are ignored, unlike Bukkit.
			commands.put(entry.getKey(), new Command(entry.getKey(), entry.getValue().get("usage")));
		}
		plugin = (JavaPlugin)loader.loadClass((String)description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		return this;
	}
	/** Ticks 20 times a second until "stop" or the end of input. */
	public void run(BufferedReader in) throws InterruptedException{
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try{
				for(String line; (line = in.readLine()) != null;){
					lines.add(line);
				}
			} catch(IOException e){
				report(e.toString());
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		for(long next = System.currentTimeMillis() + 50;; next += 50){
			scheduler.tick();
			for(String line; (line = lines.poll()) != null;){
				try{
					if(!console(line)){
						return;
					}
				} catch(RuntimeException e){
					report(e.toString());
				}
			}
			Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
		}
	}
	/** Handles one console line; returns false once the server has stopped. */
	public boolean console(String line){
		String[] words = line.trim().split("\\s+");
		String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
		if(words[0].equals("stop")){
			plugin.onDisable();
			return false;
		} else if(words[0].equals("join")){
			Player player = new Player(words[1], world, Arrays.asList(rest));
			players.add(player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if(words[0].equals("quit")){
			players.remove(player(words[1]));
		} else if(words[0].equals("as")){
			dispatch(player(words[1]), rest);
		} else {
			dispatch(console, words);
		}
		return true;
	}
	private void dispatch(CommandSender sender, String[] words){
		Command command = commands.get(words[0]);
		if(command == null){
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
	private Player player(String name){
		for(Player player : players){
			if(player.getName().equals(name)){
				return player;
			}
		}
		throw new IllegalArgumentException("no player named " + name);
	}
	/** Prints what happened and keeps it in log. */
	public void report(String text){
		System.out.println(text);
		log.add(text);
	}
	public File getDataFolder(){
		return dataFolder;
	}
	public Command getCommand(String name){
		return commands.get(name);
	}
	public Logger getLogger(){
		return logger;
	}
	public PluginManager getPluginManager(){
		return pluginManager;
	}
	public BukkitScheduler getScheduler(){
		return scheduler;
	}
}
