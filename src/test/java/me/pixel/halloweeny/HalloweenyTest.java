/*
 * The tests drive the plug-in through the stub console server and check what it reports. start
 * writes an optional config into a fresh plugins folder, resets the plug-in's static exclusion
 * list and loads the plug-in, which enables it at once. Each step is a console line passed to run,
 * the same way a typed server command would be. The stubs record every message sent, item worn or
 * given, and explosion, spawn and lightning with its coordinates in server.log. count and places
 * search that log, and timed behaviour is driven by calling the scheduler's tick directly.
 */
package me.pixel.halloweeny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each test loads and enables the plug-in in the stand-in server, as the start does. */
public class HalloweenyTest{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;

	/** A config of null leaves plugins/Halloweeny/config.yml missing, so the bundled one is read. */
	private void start(String config) throws Exception{
		// newFolder gives a new empty folder on each call, so a second start in one test never
		// sees the config or data folder of the first.
		File plugins = folder.newFolder();
		if(config != null){
			File file = new File(plugins, "Halloweeny/config.yml");
			// The Halloweeny folder does not exist yet in the fresh folder and must match the data
			// folder the server names after plugin.yml.
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), config.getBytes());
		}
		// noSpooksList is static on Main, so without this a player excluded in one test would stay
		// excluded in the next.
		Main.noSpooksList.clear();
		// Each new Server becomes the one Bukkit answers, so after a second start, log, players
		// and scheduler all belong to the new server.
		server = new Server(plugins).load(getClass().getClassLoader());
	}
	private long count(String text){
		// Matches a substring anywhere in a line, so "to Bo:" counts every message sent to Bo.
		return server.log.stream().filter(line -> line.contains(text)).count();
	}
	private void run(String... lines){
		for(String line : lines){
			server.console(line);
		}
	}
	/** Coordinates of each reported "WHAT at X Y Z". */
	private List<double[]> places(String what){
		List<double[]> places = new ArrayList<double[]>();
		for(String line : server.log){
			// The line is split on single spaces, so "Zombie at 1.0 64.0 -2.0" gives {1, 64, -2}
			// from words 2 to 4; trailing words such as an explosion's power are ignored.
			String[] words = line.split(" ");
			if(line.startsWith(what + " at ")){
				places.add(new double[]{Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])});
			}
		}
		return places;
	}

	@Test
	public void enableReadsBundledConfigSavesItAndLogs() throws Exception{
		start(null);
		// With the bundled loopTime of 300 seconds at 20 ticks a second, the delay comes out as
		// 6000 ticks.
		assertEquals(6000L, (long)Main.delay);
		assertEquals(2, Main.itemList.size());
		// Enabling wrote the bundled values out to plugins/Halloweeny/config.yml.
		assertTrue(new String(Files.readAllBytes(new File(server.getDataFolder(), "config.yml").toPath())).contains("loopTime: 300"));
		assertEquals(1, count("Halloweeny Enabled! Let The Spooks Begin!"));
	}
	@Test
	public void disableLogs() throws Exception{
		start(null);
		// stop calls onDisable and returns false.
		assertFalse(server.console("stop"));
		assertEquals(1, count("Halloweeny Disabled! The spooks have to wait!"));
	}
	@Test
	public void joinMessageFollowsSetting() throws Exception{
		start("joinMessage: boo\nitemList: {}\n");
		run("join Al");
		assertEquals(1, count("to Al: boo"));
		// The second start replaces the server, so "to Bo:" is counted only in the new log.
		start("displayJoinMessage: false\nitemList: {}\n");
		run("join Bo");
		assertEquals(0, count("to Bo:"));
	}
	@Test
	public void nospooksTogglesOnlyForPermittedPlayers() throws Exception{
		start(null);
		// Words after a joining name become that player's permissions: Al may exclude himself, Bo
		// may not, and the console has every permission but is not a player.
		run("join Al halloweeny.nospooks", "join Bo", "as Al nospooks", "as Bo nospooks", "nospooks");
		assertEquals(1, count("to Al: \u00a7aYou are now excluded from Halloweeny events!"));
		assertEquals(1, count("to Bo: \u00a7cYou don't have permission to do this!"));
		assertEquals(1, count("to CONSOLE: \u00a7cYou must be a player to use this command!"));
		// Al comes back as a new Player object, yet the jumpscare leaves him without a pumpkin, so
		// his exclusion outlasts quitting.
		run("quit Al", "join Al halloweeny.nospooks", "jumpscare Al");
		assertEquals(0, count("Al wears"));
		run("as Al nospooks");
		assertEquals(1, count("to Al: \u00a7aYou are now included in Halloweeny events!"));
		assertTrue(Main.noSpooksList.isEmpty());
	}
	@Test
	public void jumpscareByNameNeedsOneMatchAndPermission() throws Exception{
		start(null);
		// "Al" matches both Alice and Alan, "Zed" matches no one, and Alice lacks the permission,
		// so only the console's "jumpscare Alan" runs an event.
		run("join Alice", "join Alan", "jumpscare Alan", "jumpscare Al", "jumpscare Zed", "as Alice jumpscare Alan");
		assertEquals(1, count("to CONSOLE: \u00a7aAlan has been jumpscared!"));
		assertEquals(1, count("Alan wears"));
		assertEquals(1, count("explosion at"));
		assertEquals(1, count("Too many possible matches!"));
		assertEquals(1, count("\"Zed\" was not found!"));
		assertEquals(1, count("to Alice: \u00a7cYou don't have permission to do this!"));
	}
	@Test
	public void jumpscareWithoutNameSkipsExcludedPlayers() throws Exception{
		start(null);
		// The first jumpscare finds no one online; Al has the exclusion permission but has not
		// used it, so the second one reaches him.
		run("jumpscare", "join Al halloweeny.nospooks", "jumpscare");
		assertEquals(1, count("Halloweeny events triggered!"));
		assertEquals(1, count("Al wears"));
		run("as Al nospooks", "jumpscare");
		// After Al excludes himself, the third jumpscare finds no target either, making two such
		// reports while the explosion count stays at one.
		assertEquals(2, count("There are no players to target!"));
		assertEquals(1, count("explosion at"));
	}
	@Test
	public void loopRunsEveryLoopTimeSecondsUnlessZero() throws Exception{
		// With loopTime 1 the task runs every 20 ticks, first on tick 20: tick / 20 gives 0 for
		// ticks 1 to 19, 1 for 20 to 39, and 2 at 40.
		start("loopTime: 1\nitemList: {}\n");
		run("join Al");
		for(int tick = 1; tick <= 40; tick++){
			server.getScheduler().tick();
			assertEquals(tick / 20, count("explosion at"));
		}
		// A loopTime of 0 gives no explosion within 40 ticks.
		start("loopTime: 0\nitemList: {}\n");
		run("join Al");
		for(int tick = 1; tick <= 40; tick++){
			server.getScheduler().tick();
		}
		assertEquals(0, count("explosion at"));
	}
	@Test
	public void eventRunsEachEffectAroundThePlayer() throws Exception{
		// The item map gives item id 3 an amount of 5.
		start("giveItems: true\nitemList:\n  3: 5\n");
		run("join Al", "jumpscare Al", "jumpscare Al");
		assertEquals(2, count("explosion at 0.0 64.0 0.0 power 0.0 fire false"));
		// Two events, but the pumpkin is put on only once.
		assertEquals(1, count("Al wears 1 of item 86"));
		// Zombies from both events land at y 64, level with the player's feet.
		assertEquals(10, places("Zombie").size());
		for(double[] place : places("Zombie")){
			assertEquals(64, place[1], 0);
		}
		assertEquals(2, places("lightning").size());
		// Lightning strikes at y 63, the top stone layer under the player in the stub world.
		assertEquals(63, places("lightning").get(0)[1], 0);
		assertEquals(2, count("Al gets 5 of item 3"));
	}
	@Test
	public void zombiesLandWithinTheirRadiusAroundThePlayer() throws Exception{
		start("numberOfZombies: 200\nzombieRadius: 2\nitemList: {}\n");
		run("join Al", "jumpscare Al");
		for(double[] place : places("Zombie")){
			// For a radius of 2 around the player at x 0 and z 0, every zombie falls from -2 to 1
			// on both axes.
			assertTrue(place[0] >= -2 && place[0] <= 1 && place[2] >= -2 && place[2] <= 1);
		}
	}
	@Test
	public void disabledEffectsDoNothing() throws Exception{
		start("explosionEffect: false\npumpkinsOnHeads: false\nspawnZombies: false\nstrikeLightning: false\nitemList:\n  3: 5\n");
		run("join Al", "jumpscare Al");
		assertEquals(1, count("Al has been jumpscared!"));
		// " at " covers explosion, spawn and lightning lines, " wears " the pumpkin and " gets "
		// the items, so every effect stayed off.
		assertEquals(0, count(" at ") + count(" wears ") + count(" gets "));
	}
	@Test
	public void debugPrintsAlongThePaths() throws Exception{
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output is captured for the checks on out below and restored in finally, even
		// when start or run throws.
		System.setOut(new PrintStream(out, true));
		try{
			start("debug: true\nitemList: {}\n");
			run("join Al", "jumpscare", "jumpscare Zed");
		} finally{
			System.setOut(stdout);
		}
		assertEquals(1, count("to Al: displayJoinMessage: true"));
		assertEquals(1, count("[Halloweeny] player not found: \"Zed\""));
		assertTrue(out.toString().contains("[Halloweeny] sending join message to: Al"));
		assertTrue(out.toString().contains("[Halloweeny] selected Al"));
	}
	@Test
	public void itemMapConvertsBothWays(){
		// Both entries for id 3 end up under the key "3" holding 2, the amount of the later one;
		// amounts are not added together.
		Map<String, Object> map = Util.listToMap(Arrays.asList(new ItemStack(3, 5), new ItemStack(86), new ItemStack(3, 2)));
		assertEquals(2, map.size());
		assertEquals(2, map.get("3"));
		assertEquals(1, map.get("86"));
		assertEquals(map, Util.listToMap(Util.mapToList(map)));
		// A non-numeric amount makes mapToList give null.
		assertNull(Util.mapToList(Collections.<String, Object>singletonMap("3", "five")));
	}
}
