/*
 * Keeps a list of listener objects and sends five kinds of events to them: pointer moves, named
 * requests, consumable events, pairs of ints and flag events. Each dispatch method copies the list
 * into a typed array under the instance lock. It then delivers at once when already on the event
 * thread. Otherwise it parks the array and its argument in pendingTargets and pendingArg and
 * queues a DeliveryTask through EventLoop.instance().invokeLater. Private static deliver methods
 * run the loops, and package-level static helpers give the queued task access to the parked state
 * and to those loops.
 */
package unnamed;

import java.util.Vector;

public final class ListenerDispatcher {
    private boolean dispatching = false;
    /**
     * Created on the first addListener and null until then; every dispatch method treats null the
     * same as an empty list and returns early.
     */
    private Vector listeners;
    /**
     * The element type of this array depends on which dispatch method filled it, so whoever reads
     * it must know that method to cast it back.
     */
    private Object[] pendingTargets;
    /**
     * Holds int[]{dx, dy} for pointer, Object[]{name, request} for named, int[]{a, b} for pair,
     * and the event object itself for consumable and flag dispatches.
     */
    private Object pendingArg;
    private static boolean pendingFlag = false;
    private final Runnable deliveryTask = new DeliveryTask(this);

    public ListenerDispatcher() {
    }

    /**
     * Duplicates are skipped by an equals-based contains check, so adding the same listener twice
     * still gives one delivery per dispatch; delivery order is the order of first addition.
     */
    public final synchronized void addListener(Object listener) {
        if (listeners == null) {
            listeners = new Vector();
        }
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    /**
     * Does nothing before the first addListener; otherwise removes the first element equal to the
     * argument.
     */
    public final synchronized void removeListener(Object listener) {
        if (listeners != null) {
            listeners.removeElement(listener);
        }
    }

    /**
     * Parameters arrive as dy then dx but are passed on as dx then dy, so dispatchPointer(3, 7)
     * makes each listener receive pointerMoved(7, 3).
     */
    public final void dispatchPointer(int dy, int dx) {
        // This check reads the list without the lock, so a listener added or removed concurrently
        // may or may not be seen by this dispatch.
        if (listeners == null || listeners.size() == 0) return;

        PointerListener[] targets;
        synchronized (this) {
            // Sizing and copying under the same lock keeps a concurrent removeListener from
            // shifting elements mid-copy; later list changes don't affect this snapshot.
            targets = new PointerListener[listeners.size()];
            for (int i = 0; i < targets.length; i++) {
                // Every registered listener must implement PointerListener here, or this cast
                // throws ClassCastException; the same list is cast to NamedListener,
                // ConsumableListener, PairListener and FlagListener by the other dispatch methods.
                targets[i] = (PointerListener) listeners.elementAt(i);
            }
        }
        // When EventLoop.instance().isEventThread() is true, delivery happens at once on the
        // calling thread; otherwise the targets and argument are parked in fields and a
        // DeliveryTask is handed to EventLoop.instance().invokeLater, all under the lock so that a
        // dispatch from another thread can't overwrite them in between.
        if (EventLoop.instance().isEventThread()) {
            deliverPointer(targets, dx, dy);
        } else synchronized (this) {
            pendingTargets = targets;
            // dx is stored first so the parked array matches deliverPointer's argument order.
            pendingArg = new int[]{dx, dy};
            EventLoop.instance().invokeLater(new DeliveryTask(this));
            // The pending fields are cleared right after the handoff, so the task only sees them
            // if it reads them before invokeLater returns.
            pendingTargets = null;
            pendingArg = null;
        }
    }

    public final void dispatchNamed(String name, Request request) {
        if (listeners == null || listeners.size() == 0) return;

        NamedListener[] targets;
        synchronized (this) {
            targets = new NamedListener[listeners.size()];
            for (int i = 0; i < targets.length; i++) {
                targets[i] = (NamedListener) listeners.elementAt(i);
            }
        }
        if (EventLoop.instance().isEventThread()) {
            deliverNamed(targets, name, request);
        } else synchronized (this) {
            pendingTargets = targets;
            // Index 0 holds the name and index 1 the request.
            pendingArg = new Object[]{name, request};
            EventLoop.instance().invokeLater(new DeliveryTask(this));
            pendingTargets = null;
            pendingArg = null;
        }
    }

    private static void deliverPointer(PointerListener[] targets, int dx, int dy) {
        for (int i = 0; i < targets.length; i++) {
            targets[i].pointerMoved(dx, dy);
        }
    }

    private static void deliverNamed(NamedListener[] targets, String name, Request request) {
        for (int i = 0; i < targets.length; i++) {
            targets[i].namedEventReceived(name, request);
        }
    }

    private static void deliverPair(PairListener[] targets, int a, int b) {
        for (int i = 0; i < targets.length; i++) {
            targets[i].pairReceived(a, b);
        }
    }

    /**
     * The single event object is shared by every listener, so one listener consuming it stops
     * delivery to those after it.
     */
    public final void dispatchConsumable(ConsumableEvent event) {
        if (listeners == null || listeners.size() == 0) return;

        ConsumableListener[] targets;
        synchronized (this) {
            targets = new ConsumableListener[listeners.size()];
            for (int i = 0; i < targets.length; i++) {
                targets[i] = (ConsumableListener) listeners.elementAt(i);
            }
        }
        if (EventLoop.instance().isEventThread()) {
            deliverConsumable(targets, event);
        } else synchronized (this) {
            pendingTargets = targets;
            // The event is parked by reference, so anything that changes it before the queued
            // delivery runs is seen by the listeners.
            pendingArg = event;
            EventLoop.instance().invokeLater(new DeliveryTask(this));
            pendingTargets = null;
            pendingArg = null;
        }
    }

    public final void dispatchPair(int a, int b) {
        if (listeners == null || listeners.size() == 0) return;

        PairListener[] targets;
        synchronized (this) {
            targets = new PairListener[listeners.size()];
            for (int i = 0; i < targets.length; i++) {
                targets[i] = (PairListener) listeners.elementAt(i);
            }
        }
        if (EventLoop.instance().isEventThread()) {
            deliverPair(targets, a, b);
        } else synchronized (this) {
            pendingTargets = targets;
            // a is stored before b, matching deliverPair's argument order.
            pendingArg = new int[]{a, b};
            EventLoop.instance().invokeLater(new DeliveryTask(this));
            pendingTargets = null;
            pendingArg = null;
        }
    }

    /**
     * If the event is already consumed on entry, no listener is called at all.
     */
    private static void deliverConsumable(ConsumableListener[] targets, ConsumableEvent event) {
        for (int i = 0; i < targets.length; i++) {
            // The consumed check runs before each listener, so once isConsumed() turns true no
            // later listener receives the event.
            if (!event.isConsumed()) {
                targets[i].eventReceived(event);
            }
        }
    }

    /**
     * Listeners receive either flagSet or flagCleared depending on the event, never both for one
     * dispatch.
     */
    public final void dispatchFlag(FlagEvent event) {
        if (listeners == null || listeners.size() == 0) return;

        FlagListener[] targets;
        synchronized (this) {
            targets = new FlagListener[listeners.size()];
            for (int i = 0; i < targets.length; i++) {
                targets[i] = (FlagListener) listeners.elementAt(i);
            }
        }
        if (EventLoop.instance().isEventThread()) {
            deliverFlag(targets, event);
        } else synchronized (this) {
            pendingTargets = targets;
            pendingArg = event;
            EventLoop.instance().invokeLater(new DeliveryTask(this));
            pendingTargets = null;
            pendingArg = null;
        }
    }

    private static void deliverFlag(FlagListener[] targets, FlagEvent event) {
        // isSet() is read once and picks flagSet or flagCleared for every listener in this dispatch.
        if (event.isSet()) {
            for (int i = 0; i < targets.length; i++) {
                targets[i].flagSet(event);
            }
        } else {
            for (int i = 0; i < targets.length; i++) {
                targets[i].flagCleared(event);
            }
        }
    }

    // Static accessors used by the queued DeliveryTask
    static boolean isDispatching(ListenerDispatcher self) { return false; }
    /**
     * These package-level helpers let the DeliveryTask read the parked state and run the private
     * deliver methods.
     */
    static Object getPendingArg(ListenerDispatcher self) { return self.pendingArg; }
    static Object[] getPendingTargets(ListenerDispatcher self) { return self.pendingTargets; }

    /**
     * These forwarders ignore self and call the matching private static deliver method with the
     * given array and arguments.
     */
    static void runDeliverConsumable(ListenerDispatcher self, ConsumableListener[] targets, ConsumableEvent event) {
        deliverConsumable(targets, event);
    }

    static void runDeliverFlag(ListenerDispatcher self, FlagListener[] targets, FlagEvent event) {
        deliverFlag(targets, event);
    }

    static void runDeliverPointer(ListenerDispatcher self, PointerListener[] targets, int dx, int dy) {
        deliverPointer(targets, dx, dy);
    }

    static void runDeliverPair(ListenerDispatcher self, PairListener[] targets, int a, int b) {
        deliverPair(targets, a, b);
    }

    static void runDeliverNamed(ListenerDispatcher self, NamedListener[] targets, String name, Request request) {
        deliverNamed(targets, name, request);
    }

    /**
     * Clears the parked argument and returns null whatever value is passed.
     */
    static Object clearPendingArg(ListenerDispatcher self, Object value) {
        self.pendingArg = null;
        return null;
    }

    /**
     * Clears the parked targets and returns null whatever values are passed.
     */
    static Object[] clearPendingTargets(ListenerDispatcher self, Object[] values) {
        self.pendingTargets = null;
        return null;
    }
}
