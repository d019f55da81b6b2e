/*
 * Tests Sprite by painting it onto a clear 80x40 canvas, then reading back the bounding box of the
 * non-transparent pixels and the colour at its top-left corner. The cases cover position and
 * scale, loading once a file appears, frame stepping, the six motions in both types, eased against
 * even pace, and drawing nothing at zero opacity or sub-pixel width.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpriteTest {
    /**
     * Fully opaque ARGB colours; the top byte is alpha.
     */
    private static final int RED = 0xffff0000;
    private static final int BLUE = 0xff0000ff;
    private static final int[] COLORS = {RED, 0xff00ff00, BLUE, 0xffffff00};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A w by h image cut into columns of the given colours. */
    private static BufferedImage columns(int w, int h, int[] colors) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        for (int i = 0; i < colors.length; i++) {
            // The true flag keeps the top byte as alpha. Column i starts at i*w/n and is w/n wide,
            // so columns(64, 24, COLORS) gives 16-pixel columns at 0, 16, 32 and 48; a width that
            // is not a multiple of n leaves some pixels clear.
            graphics.setColor(new Color(colors[i], true));
            graphics.fillRect(i * w / colors.length, 0, w / colors.length, h);
        }
        graphics.dispose();
        return image;
    }

    /** A 4x4 sprite at 0, 0: red left half, blue right half. */
    private static Sprite sprite() {
        return Sprite.createFromImage(new Image(columns(4, 4, new int[]{RED, BLUE})), 0, 0);
    }

    /** Paints the sprite on a clear canvas; returns {x, y, width, height, top-left ARGB} of what it drew, or null. */
    private static int[] drawn(Sprite sprite, float xScale, float yScale) {
        BufferedImage canvas = new BufferedImage(80, 40, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = canvas.createGraphics();
        sprite.paint(new Surface(graphics), xScale, yScale);
        graphics.dispose();
        // The bounds start inverted so the first opaque pixel sets all four; right stays -1 only
        // when nothing was drawn.
        int left = canvas.getWidth();
        int top = canvas.getHeight();
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < canvas.getHeight(); y++) {
            for (int x = 0; x < canvas.getWidth(); x++) {
                // Any non-zero alpha counts, so even a faint pixel widens the box.
                if (canvas.getRGB(x, y) >>> 24 != 0) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // Widths are inclusive: a box from 6 to 13 is 8 wide.
        return right < 0 ? null : new int[]{left, top, right - left + 1, bottom - top + 1, canvas.getRGB(left, top)};
    }

    @Test
    public void createFromImageDrawsAtItsPositionScaled() {
        Sprite sprite = Sprite.createFromImage(new Image(columns(4, 4, new int[]{RED})), 3, 5);
        // Position 3, 5 under scale 2, 1 lands at 6, 5 with a size of 8 by 4, so the scale applies
        // to the position as well as the size.
        assertArrayEquals(new int[]{6, 5, 8, 4, RED}, drawn(sprite, 2, 1));
    }

    @Test
    public void createFromSourceDrawsOnceTheFileIsThere() throws Exception {
        Sprite sprite = Sprite.createFromSource("s.png", new ImageSource(folder.getRoot()), 1, 2);
        // The file does not exist yet, so nothing is drawn. The same sprite draws once the file is
        // written, so the load is tried again on a later paint.
        assertNull(drawn(sprite, 1, 1));
        ImageIO.write(columns(4, 4, new int[]{BLUE}), "png", new File(folder.getRoot(), "s.png"));
        assertArrayEquals(new int[]{1, 2, 4, 4, BLUE}, drawn(sprite, 1, 1));
    }

    @Test
    public void framesShowInTurnAndCountOnlyWholeRows() {
        // Four 16x16 frames on the top row; the 8 rows below them make no frames.
        BufferedImage image = columns(64, 24, COLORS);
        Sprite sprite = Sprite.createFromImage(new Image(image), 0, 0);
        sprite.setFrameLayout(16, 16, 100);
        assertArrayEquals(new int[]{0, 0, 16, 16, COLORS[0]}, drawn(sprite, 1, 1));
        // At 250 ms the frame index is 250 / 100 = 2; after 200 more, 450 / 100 = 4 wraps to frame
        // 0 of the four.
        sprite.update(250);
        assertArrayEquals(new int[]{0, 0, 16, 16, COLORS[2]}, drawn(sprite, 1, 1));
        sprite.update(200);
        assertArrayEquals(new int[]{0, 0, 16, 16, COLORS[0]}, drawn(sprite, 1, 1));
    }

    @Test
    public void eachMotionChangesWhatItsNameSaysOnceStarted() {
        for (int type = 1; type <= 2; type++) {
            Sprite[] sprites = new Sprite[6];
            for (int i = 0; i < sprites.length; i++) {
                sprites[i] = sprite();
            }
            // Each motion starts and ends at 100 ms. At 100 the clock is not past the start, so
            // the sprite looks unchanged, as in Motion.getValue; by 200 the end value holds. A
            // 180-degree turn swaps the halves so blue is top-left, and opacity 200 is alpha byte
            // 0xc8.
            sprites[0].setXMotion(type, 100, 100, 0, 10);
            sprites[1].setYMotion(type, 100, 100, 0, 10);
            sprites[2].setTransformMotion(type, 100, 100, 0, 180);
            sprites[3].setWidthMotion(type, 100, 100, 4, 8);
            sprites[4].setHeightMotion(type, 100, 100, 4, 8);
            sprites[5].setOpacityMotion(type, 100, 100, 255, 200);
            for (int i = 0; i < sprites.length; i++) {
                sprites[i].update(100);
                assertArrayEquals(new int[]{0, 0, 4, 4, RED}, drawn(sprites[i], 1, 1));
                sprites[i].update(100);
            }
            assertArrayEquals(new int[]{10, 0, 4, 4, RED}, drawn(sprites[0], 1, 1));
            assertArrayEquals(new int[]{0, 10, 4, 4, RED}, drawn(sprites[1], 1, 1));
            assertArrayEquals(new int[]{0, 0, 4, 4, BLUE}, drawn(sprites[2], 1, 1));
            assertArrayEquals(new int[]{0, 0, 8, 4, RED}, drawn(sprites[3], 1, 1));
            assertArrayEquals(new int[]{0, 0, 4, 8, RED}, drawn(sprites[4], 1, 1));
            assertArrayEquals(new int[]{0, 0, 4, 4, 0xc8ff0000}, drawn(sprites[5], 1, 1));
        }
    }

    @Test
    public void easedMotionIsSlowAtItsStart() {
        Sprite even = sprite();
        Sprite eased = sprite();
        even.setXMotion(1, 0, 100, 0, 40);
        eased.setXMotion(2, 0, 100, 0, 40);
        even.update(25);
        eased.update(25);
        // Even pace gives 25 / 100 * 40 = 10. Easing gives (1 - cos(pi/4)) / 2 * 40, about 5.86,
        // which rounds to 6, as Motion.getValue computes.
        assertArrayEquals(new int[]{10, 0, 4, 4, RED}, drawn(even, 1, 1));
        assertArrayEquals(new int[]{6, 0, 4, 4, RED}, drawn(eased, 1, 1));
    }

    @Test
    public void zeroOpacityOrZeroSizeDrawsNothingAndUnknownTypeThrows() {
        Sprite clear = sprite();
        clear.setOpacityMotion(1, 0, 100, 0, 0);
        assertNull(drawn(clear, 1, 1));
        // At x scale 0.2 the 4-pixel sprite would be 0.8 pixels wide, and nothing is expected to
        // be drawn.
        assertNull(drawn(sprite(), 0.2f, 1));
        try {
            sprite().setXMotion(3, 0, 100, 0, 10);
            fail("type 3 accepted");
        } catch (IllegalArgumentException expected) {
            // only types 1 and 2 make a motion
        }
    }
}
