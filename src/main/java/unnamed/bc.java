package unnamed;

/**
 * The queued delivery task: takes the targets and argument that a dispatch method parked, and
 * delivers them when it runs on the event thread.
 */
final class bc implements Runnable {
    private final ListenerDispatcher dispatcher;
    private final Object[] targets;
    private final Object arg;

    bc(ListenerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        targets = ListenerDispatcher.getPendingTargets(dispatcher);
        arg = ListenerDispatcher.getPendingArg(dispatcher);
    }

    public final void run() {
        if (targets instanceof o[]) {
            int[] d = (int[]) arg;
            ListenerDispatcher.runDeliverPointer(dispatcher, (o[]) targets, d[0], d[1]);
        } else if (targets instanceof ae[]) {
            int[] pair = (int[]) arg;
            ListenerDispatcher.runDeliverPair(dispatcher, (ae[]) targets, pair[0], pair[1]);
        } else if (targets instanceof az[]) {
            ListenerDispatcher.runDeliverAm(dispatcher, (az[]) targets, (am) arg);
        } else if (targets instanceof bd[]) {
            ListenerDispatcher.runDeliverAl(dispatcher, (bd[]) targets, (al) arg);
        } else if (targets instanceof f[]) {
            Object[] named = (Object[]) arg;
            ListenerDispatcher.runDeliverNamed(dispatcher, (f[]) targets, (String) named[0], (bj) named[1]);
        }
    }
}
