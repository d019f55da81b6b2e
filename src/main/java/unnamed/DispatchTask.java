package unnamed;

final class DispatchTask implements Runnable {
    private final EventThread owner;

    DispatchTask(EventThread owner) {
        this.owner = owner;
    }

    public final void run() {
        // The task taken by takeTask(owner) is made the current one, and runCurrentTask runs only
        // after that call returns.
        EventThread.setCurrentTask(owner, EventThread.takeTask(owner));
        owner.runCurrentTask();
    }
}
