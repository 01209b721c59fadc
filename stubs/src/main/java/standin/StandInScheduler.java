// Stand-in server: main-thread tasks run when the console loop waits for them, others on a pool.
package standin;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {

    private record Task(Plugin getOwner, Runnable runnable) implements BukkitTask {
    }

    private final BlockingQueue<Task> mainThread = new LinkedBlockingQueue<>();
    private final List<Task> repeating = new CopyOnWriteArrayList<>();
    /** Main-thread and asynchronous tasks not yet done; repeating ones are not counted. */
    private final AtomicInteger pending = new AtomicInteger();
    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Server-Async");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable runnable) {
        Task task = new Task(plugin, runnable);
        pending.incrementAndGet();
        mainThread.add(task);
        return task;
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable runnable) {
        Task task = new Task(plugin, runnable);
        pending.incrementAndGet();
        pool.execute(() -> {
            run(task);
            pending.decrementAndGet();
        });
        return task;
    }

    /** Runs once each tick; the stand-in ticks only while other tasks are pending. */
    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable);
        repeating.add(task);
        return task;
    }

    void cancelTasks(Plugin plugin) {
        repeating.removeIf(task -> task.getOwner() == plugin);
    }

    /** Ticks on the calling thread, which is the main one, until no task is pending. */
    void runPending() throws InterruptedException {
        while (pending.get() > 0) {
            Task task = mainThread.poll(10, TimeUnit.MILLISECONDS);
            if (task != null) {
                run(task);
                pending.decrementAndGet();
            }
            repeating.forEach(this::run);
        }
    }

    private void run(Task task) {
        try {
            task.runnable().run();
        } catch (RuntimeException e) {
            Logger.getLogger("Server").log(Level.SEVERE, "Task of " + task.getOwner().getName() + " failed", e);
        }
    }
}
