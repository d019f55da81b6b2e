package unnamed;

/**
 * Owns the event thread, started on the first call to {@link #instance()}.
 */
final class EventLoop {
    /**
     * Guarded by the lock of instance(), so only one event thread is ever started.
     */
    private static EventLoop instance;
    private final EventThread thread = new EventThread();

    private EventLoop() {
        thread.start();
    }

    /**
     * Returns the one instance, made on the first call.
     */
    static synchronized EventLoop instance() {
        if (instance == null) {
            instance = new EventLoop();
        }
        return instance;
    }

    /**
     * Returns whether the calling thread is the event thread.
     */
    public final boolean isEventThread() {
        return Thread.currentThread() == thread;
    }

    /**
     * Queues the task to run on the event thread after those queued before it.
     */
    public final void invokeLater(Runnable task) {
        // Tasks run in the order they were queued, whichever thread queues them.
        thread.queueTask(task);
    }
}
