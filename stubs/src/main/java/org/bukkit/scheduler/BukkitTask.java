/* Stand-in (stubs/) for the Bukkit API: a task that the scheduler runs once or every period ticks. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {
	final int id;
	final Plugin plugin;
	final Runnable task;
	long next;
	final long period;

	BukkitTask(int id, Plugin plugin, Runnable task, long next, long period) {
		this.id = id;
		this.plugin = plugin;
		this.task = task;
		this.next = next;
		this.period = period;
	}

	public int getTaskId() {
		return id;
	}
}
