/*
 * Checks how ListenerDispatcher delivers. Dispatched on the event thread, each event must be heard
 * before the dispatch returns; dispatched elsewhere, in order later on the event thread. It also
 * checks duplicate adds, removal, consumption and two threads dispatching at once. The event loop
 * is one instance shared by every test, while JUnit gives each test its own dispatcher field.
 * waitForQueuedTasks works because the event thread runs its tasks oldest first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class ListenerDispatcherTest {
    /**
     * The expected hearing order of dispatchAll's six events; because Recorder marks anything
     * heard off the event thread, matching this list also proves the thread.
     */
    private static final List ALL = Arrays.asList(new String[]{"pointer 2 1", "pair 3 4", "consumable", "flag set", "flag cleared", "named open"});
    private final ListenerDispatcher dispatcher = new ListenerDispatcher();

    /** Records each event it hears, marking any heard off the event thread. */
    static class Recorder implements PointerListener, NamedListener, PairListener, ConsumableListener, FlagListener {
        final Vector heard = new Vector();

        void hear(String event) {
            heard.addElement(EventLoop.instance().isEventThread() ? event : event + " off the event thread");
        }

        public void pointerMoved(int dx, int dy) {
            hear("pointer " + dx + " " + dy);
        }

        public void namedEventReceived(String name, Request request) {
            hear("named " + name);
        }

        public void pairReceived(int a, int b) {
            hear("pair " + a + " " + b);
        }

        public void eventReceived(ConsumableEvent event) {
            hear("consumable");
        }

        public void flagSet(FlagEvent event) {
            hear("flag set");
        }

        public void flagCleared(FlagEvent event) {
            hear("flag cleared");
        }
    }

    private void dispatchAll() {
        dispatcher.dispatchPointer(1, 2);
        dispatcher.dispatchPair(3, 4);
        dispatcher.dispatchConsumable(new ConsumableEvent());
        dispatcher.dispatchFlag(new FlagEvent(true));
        dispatcher.dispatchFlag(new FlagEvent(false));
        dispatcher.dispatchNamed("open", new Request());
    }

    /** Runs the task on the event thread and waits until it is done. */
    static void onEventThread(final Runnable task) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        EventLoop.instance().invokeLater(new Runnable() {
            public void run() {
                task.run();
                done.countDown();
            }
        });
        // The ten-second bound turns a stuck event thread into a failed assertion instead of a
        // hung test.
        assertTrue("event thread task finished", done.await(10, TimeUnit.SECONDS));
    }

    /** Waits until the tasks queued so far have run. */
    static void waitForQueuedTasks() throws InterruptedException {
        // When this empty task runs, every task queued before it has already run; tasks queued
        // after the call are not covered.
        onEventThread(new Runnable() {
            public void run() {
            }
        });
    }

    @Test
    public void onEventThreadEachDispatchIsDeliveredAtOnce() throws Exception {
        final Recorder listener = new Recorder();
        dispatcher.addListener(listener);
        final Vector heardBeforeTaskEnds = new Vector();
        onEventThread(new Runnable() {
            public void run() {
                dispatchAll();
                // The copy is taken inside the task, so any delivery that was merely queued, which
                // could only run after this task, is missing from it.
                heardBeforeTaskEnds.addAll(listener.heard);
            }
        });
        assertEquals(ALL, heardBeforeTaskEnds);
    }

    @Test
    public void offEventThreadEachDispatchIsQueuedInOrder() throws Exception {
        Recorder listener = new Recorder();
        dispatcher.addListener(listener);
        // Called from the test thread, not the event thread, so the list is compared only after
        // the queue drains.
        dispatchAll();
        waitForQueuedTasks();
        assertEquals(ALL, listener.heard);
    }

    @Test
    public void listenerAddedTwiceHearsOnceAndRemovedOneHearsNothing() throws Exception {
        Recorder twice = new Recorder();
        Recorder removed = new Recorder();
        dispatcher.addListener(twice);
        dispatcher.addListener(removed);
        // The second add of the same listener is expected to change nothing; it still hears each
        // event once.
        dispatcher.addListener(twice);
        dispatcher.removeListener(removed);
        dispatchAll();
        waitForQueuedTasks();
        assertEquals(ALL, twice.heard);
        assertEquals(0, removed.heard.size());
    }

    @Test
    public void consumedEventStopsLaterListeners() throws Exception {
        // Records the event, then consumes it. Later is added after consumer, so the order of adds
        // decides which listener is stopped.
        Recorder consumer = new Recorder() {
            public void eventReceived(ConsumableEvent event) {
                super.eventReceived(event);
                event.consume();
            }
        };
        Recorder later = new Recorder();
        dispatcher.addListener(consumer);
        dispatcher.addListener(later);
        dispatcher.dispatchConsumable(new ConsumableEvent());
        waitForQueuedTasks();
        assertEquals(Arrays.asList(new String[]{"consumable"}), consumer.heard);
        assertEquals(0, later.heard.size());
    }

    @Test
    public void twoThreadsQueuingAtOnceEachDeliverTheirOwnEvents() throws Exception {
        Recorder listener = new Recorder();
        dispatcher.addListener(listener);
        // Twenty thousand dispatches of two kinds race from two threads; the counts check that
        // none is lost and each arrives as its own kind.
        Thread pairs = new Thread() {
            public void run() {
                for (int i = 0; i < 10000; i++) {
                    dispatcher.dispatchPair(3, 4);
                }
            }
        };
        pairs.start();
        for (int i = 0; i < 10000; i++) {
            dispatcher.dispatchConsumable(new ConsumableEvent());
        }
        // Joining first means every dispatch has been made before the marker task is queued behind
        // them.
        pairs.join();
        waitForQueuedTasks();
        assertEquals(20000, listener.heard.size());
        assertEquals(10000, Collections.frequency(listener.heard, "consumable"));
    }
}
