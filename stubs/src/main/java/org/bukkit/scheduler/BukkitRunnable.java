/* Stand-in (stubs/) for the Bukkit API: a task that can schedule and cancel itself. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private int taskId = -1;

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
		taskId = task.getTaskId();
		return task;
	}

	public void cancel() {
		Bukkit.getScheduler().cancelTask(taskId);
	}
}
