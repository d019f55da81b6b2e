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
    private static final List ALL = Arrays.asList(new String[]{"o 2 1", "ae 3 4", "az", "bd b", "bd c", "f open"});
    private final ListenerDispatcher dispatcher = new ListenerDispatcher();

    /** Records each event it hears, marking any heard off the event thread. */
    static class Recorder implements o, f, ae, az, bd {
        final Vector heard = new Vector();

        void hear(String event) {
            heard.addElement(ad.a().a_3() ? event : event + " off the event thread");
        }

        public void a(int dx, int dy) {
            hear("o " + dx + " " + dy);
        }

        public void a(String name, bj request) {
            hear("f " + name);
        }

        public void b(int a, int b) {
            hear("ae " + a + " " + b);
        }

        public void a(am event) {
            hear("az");
        }

        public void b(al event) {
            hear("bd b");
        }

        public void c(al event) {
            hear("bd c");
        }
    }

    private void dispatchAll() {
        dispatcher.dispatchPointer(1, 2);
        dispatcher.dispatchPair(3, 4);
        dispatcher.dispatchAm(new am());
        dispatcher.dispatchAl(new al(true));
        dispatcher.dispatchAl(new al(false));
        dispatcher.dispatchNamed("open", new bj());
    }

    /** Runs the task on the event thread and waits until it is done. */
    static void onEventThread(final Runnable task) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        ad.a().a(new Runnable() {
            public void run() {
                task.run();
                done.countDown();
            }
        });
        assertTrue("event thread task finished", done.await(10, TimeUnit.SECONDS));
    }

    /** Waits until the tasks queued so far have run. */
    static void waitForQueuedTasks() throws InterruptedException {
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
                heardBeforeTaskEnds.addAll(listener.heard);
            }
        });
        assertEquals(ALL, heardBeforeTaskEnds);
    }

    @Test
    public void offEventThreadEachDispatchIsQueuedInOrder() throws Exception {
        Recorder listener = new Recorder();
        dispatcher.addListener(listener);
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
        dispatcher.addListener(twice);
        dispatcher.removeListener(removed);
        dispatchAll();
        waitForQueuedTasks();
        assertEquals(ALL, twice.heard);
        assertEquals(0, removed.heard.size());
    }

    @Test
    public void consumedAmStopsLaterListeners() throws Exception {
        Recorder consumer = new Recorder() {
            public void a(am event) {
                super.a(event);
                event.consume();
            }
        };
        Recorder later = new Recorder();
        dispatcher.addListener(consumer);
        dispatcher.addListener(later);
        dispatcher.dispatchAm(new am());
        waitForQueuedTasks();
        assertEquals(Arrays.asList(new String[]{"az"}), consumer.heard);
        assertEquals(0, later.heard.size());
    }

    @Test
    public void twoThreadsQueuingAtOnceEachDeliverTheirOwnEvents() throws Exception {
        Recorder listener = new Recorder();
        dispatcher.addListener(listener);
        Thread pairs = new Thread() {
            public void run() {
                for (int i = 0; i < 10000; i++) {
                    dispatcher.dispatchPair(3, 4);
                }
            }
        };
        pairs.start();
        for (int i = 0; i < 10000; i++) {
            dispatcher.dispatchAm(new am());
        }
        pairs.join();
        waitForQueuedTasks();
        assertEquals(20000, listener.heard.size());
        assertEquals(10000, Collections.frequency(listener.heard, "az"));
    }
}
