package unnamed;

/**
 * Owns the event thread, started on the first call to {@link #a()}.
 */
final class ad {
    private static ad instance;
    private final bq thread = new bq();

    private ad() {
        thread.start();
    }

    /**
     * Returns the one instance, made on the first call.
     */
    static synchronized ad a() {
        if (instance == null) {
            instance = new ad();
        }
        return instance;
    }

    /**
     * Returns whether the calling thread is the event thread.
     */
    public final boolean a_3() {
        return Thread.currentThread() == thread;
    }

    /**
     * Queues the task to run on the event thread after those queued before it.
     */
    public final void a(Runnable task) {
        thread.queueTask(task);
    }
}
