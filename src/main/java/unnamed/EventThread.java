package unnamed;

import java.util.Vector;

/**
 * The event thread: runs its queued tasks one at a time, oldest first.
 */
final class EventThread extends Thread {
    private final Vector tasks = new Vector();
    private Runnable current;

    EventThread() {
        super("event thread");
        // The run loop never ends, so as a daemon it lets the program exit while it waits.
        setDaemon(true);
    }

    public final void run() {
        Runnable step = new DispatchTask(this);
        while (true) {
            step.run();
        }
    }

    final void queueTask(Runnable task) {
        synchronized (tasks) {
            // Holding the queue's lock here means a task added just before takeTask waits is not
            // missed.
            tasks.addElement(task);
            tasks.notify();
        }
    }

    /**
     * Waits until a task is queued and takes the oldest off the queue.
     */
    static Runnable takeTask(EventThread owner) {
        synchronized (owner.tasks) {
            // Rechecks after each wake, since wait can return with the queue still empty.
            while (owner.tasks.isEmpty()) {
                try {
                    owner.tasks.wait();
                } catch (InterruptedException e) {
                    // nothing interrupts the event thread; keep waiting
                }
            }
            Runnable task = (Runnable) owner.tasks.elementAt(0);
            owner.tasks.removeElementAt(0);
            return task;
        }
    }

    /**
     * Makes the task the current one.
     */
    static void setCurrentTask(EventThread owner, Runnable task) {
        owner.current = task;
    }

    /**
     * Runs the current task.
     */
    final void runCurrentTask() {
        // Throws NullPointerException until setCurrentTask has set a task.
        current.run();
    }
}
