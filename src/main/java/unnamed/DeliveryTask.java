/*
 * Carries one delivery onto the event thread. The constructor copies the dispatcher's pending
 * targets and argument into final fields, and run later calls the matching delivery method with
 * the argument unpacked for that listener type.
 */
package unnamed;

/**
 * The queued delivery task: takes the targets and argument that a dispatch method parked, and
 * delivers them when it runs on the event thread.
 */
final class DeliveryTask implements Runnable {
    private final ListenerDispatcher dispatcher;
    private final Object[] targets;
    private final Object arg;

    DeliveryTask(ListenerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        // Both values are read at construction, so the task must be built right after they are
        // parked; anything parked later does not change this task.
        targets = ListenerDispatcher.getPendingTargets(dispatcher);
        arg = ListenerDispatcher.getPendingArg(dispatcher);
    }

    public final void run() {
        // The checks go by the array's runtime component type, not by what its elements implement;
        // for an array of any other type, run does nothing.
        if (targets instanceof PointerListener[]) {
            // Pointer and pair arguments arrive as an int array holding the two values in order.
            int[] d = (int[]) arg;
            ListenerDispatcher.runDeliverPointer(dispatcher, (PointerListener[]) targets, d[0], d[1]);
        } else if (targets instanceof PairListener[]) {
            int[] pair = (int[]) arg;
            ListenerDispatcher.runDeliverPair(dispatcher, (PairListener[]) targets, pair[0], pair[1]);
        } else if (targets instanceof ConsumableListener[]) {
            ListenerDispatcher.runDeliverConsumable(dispatcher, (ConsumableListener[]) targets, (ConsumableEvent) arg);
        } else if (targets instanceof FlagListener[]) {
            ListenerDispatcher.runDeliverFlag(dispatcher, (FlagListener[]) targets, (FlagEvent) arg);
        } else if (targets instanceof NamedListener[]) {
            // Named arguments arrive as an Object array of the name, then the request.
            Object[] named = (Object[]) arg;
            ListenerDispatcher.runDeliverNamed(dispatcher, (NamedListener[]) targets, (String) named[0], (Request) named[1]);
        }
    }
}
