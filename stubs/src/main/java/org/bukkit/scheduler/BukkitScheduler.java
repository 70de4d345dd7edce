/* Stand-in (stubs/) for the Bukkit API: runs tasks on the server's ticks, 20 a second. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<>();
	private long currentTick;
	private int lastId;

	/** A delay below one tick runs the task on the next tick. */
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		BukkitTask t = new BukkitTask(++lastId, plugin, task, currentTick + Math.max(1, delay), period);
		tasks.add(t);
		return t;
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, 0);
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return runTaskLater(plugin, task, delay).getTaskId();
	}

	public void cancelTask(int taskId) {
		tasks.removeIf(t -> t.id == taskId);
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	/** One tick: runs, in the order they were made, the tasks that are due. */
	public void tick() {
		currentTick++;
		for (BukkitTask t : new ArrayList<>(tasks)) {
			if (t.next > currentTick || !tasks.contains(t))
				continue;
			if (t.period > 0)
				t.next += t.period;
			else
				tasks.remove(t);
			t.task.run();
		}
	}
}
