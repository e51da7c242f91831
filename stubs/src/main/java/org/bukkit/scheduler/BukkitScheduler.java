package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the Bukkit API's scheduler: repeating tasks, run as the server ticks. */
public class BukkitScheduler{
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period){
		tasks.add(new Task(runnable, currentTick + delay, period));
		return tasks.size();
	}
	/** Advances one tick and runs each task that is due. */
	public void tick(){
		currentTick++;
		for(Task task : tasks){
			if(task.next <= currentTick){
				task.next += task.period;
				task.runnable.run();
			}
		}
	}
	private static class Task{
		final Runnable runnable;
		long next;
		final long period;
		Task(Runnable runnable, long next, long period){
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
