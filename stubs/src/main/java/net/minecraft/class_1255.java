// Stand-in for Minecraft's BlockableEventLoop (class_1255): a task queue drained on the game thread.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public abstract class class_1255<R extends Runnable> implements Executor {
    private final String name;
    private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();
    private volatile Thread thread;

    protected class_1255(String name) { this.name = name; }

    /** The host binds the game thread that runs this loop. */
    public void bindThread(Thread thread) { this.thread = thread; }

    public boolean method_18854() { return Thread.currentThread() == thread; }

    /** Queues the task (from any thread); it runs at the next drain on the game thread. */
    public void execute(Runnable task) { pending.add(task); }

    /** Runs every queued task, including those queued while draining. */
    public void method_5383() {
        for (Runnable r; (r = pending.poll()) != null; ) r.run();
    }

    @Override public String toString() { return name; }
}
