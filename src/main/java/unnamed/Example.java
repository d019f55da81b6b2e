/*
 * Runs the package end to end. A printing listener hears six dispatched events; then a four-colour
 * strip is written as strip.png and read back as an animated sprite. Five painted frames are saved
 * as PNG files in the folder given as the first argument, which must be supplied.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import javax.imageio.ImageIO;

/**
 * The library's example: dispatches events to a listener, then animates a sprite from a strip of
 * frames and writes what it paints as PNG files into the folder given as the argument.
 */
public final class Example {

    /**
     * Prints each event that it hears, with the name of the thread that it heard it on.
     */
    private static final class Printer implements PointerListener, NamedListener, PairListener, ConsumableListener, FlagListener {
        /**
         * The thread name shows which thread each listener call ran on.
         */
        private static void print(String event) {
            System.out.println(event + " on " + Thread.currentThread().getName());
        }

        public final void pointerMoved(int dx, int dy) {
            print("pointer dx=" + dx + " dy=" + dy);
        }

        public final void namedEventReceived(String name, Request request) {
            print("named " + name);
        }

        public final void pairReceived(int a, int b) {
            print("pair " + a + ", " + b);
        }

        public final void eventReceived(ConsumableEvent event) {
            print("consumable");
        }

        public final void flagSet(FlagEvent event) {
            print("flag set");
        }

        public final void flagCleared(FlagEvent event) {
            print("flag cleared");
        }
    }

    public static void main(String[] args) throws Exception {
        ListenerDispatcher dispatcher = new ListenerDispatcher();
        dispatcher.addListener(new Printer());
        dispatcher.dispatchPointer(2, 1);
        dispatcher.dispatchPair(3, 4);
        dispatcher.dispatchConsumable(new ConsumableEvent());
        dispatcher.dispatchFlag(new FlagEvent(true));
        dispatcher.dispatchFlag(new FlagEvent(false));
        dispatcher.dispatchNamed("open", new Request());
        // The latch task queues behind whatever the dispatches queued, and the event thread runs
        // tasks oldest first, so await returns only after those have run.
        final CountDownLatch done = new CountDownLatch(1);
        EventLoop.instance().invokeLater(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        done.await();

        File folder = new File(args[0]);
        folder.mkdirs();
        // Four 16-pixel columns in red, green, blue and orange make four 16x16 frames side by
        // side.
        BufferedImage strip = new BufferedImage(64, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = strip.createGraphics();
        Color[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.ORANGE};
        for (int i = 0; i < colors.length; i++) {
            graphics.setColor(colors[i]);
            graphics.fillRect(i * 16, 0, 16, 16);
        }
        graphics.dispose();
        ImageIO.write(strip, "png", new File(folder, "strip.png"));

        // The strip is loaded back from the file just written and placed at 0, 8, so a 16-pixel
        // frame fits inside the 32-pixel canvas height.
        Sprite sprite = Sprite.createFromSource("strip.png", new ImageSource(folder), 0, 8);
        sprite.setFrameLayout(16, 16, 100);
        // Both motions run linearly from 0 to 400 ms. At steps 0 to 4, x is 0, 12, 24, 36 and 48
        // and opacity is 255, 205, 155, 105 and 55, while the frame moves on every 100 ms.
        sprite.setXMotion(1, 0, 400, 0, 48);
        sprite.setOpacityMotion(1, 0, 400, 255, 55);
        for (int step = 0; step <= 4; step++) {
            BufferedImage canvas = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
            Graphics2D canvasGraphics = canvas.createGraphics();
            sprite.paint(new Surface(canvasGraphics), 1, 1);
            canvasGraphics.dispose();
            File file = new File(folder, "frame-" + step + ".png");
            ImageIO.write(canvas, "png", file);
            System.out.println("wrote " + file);
            // Updating after painting means step n paints the sprite at n times 100 ms.
            sprite.update(100);
        }
    }
}
