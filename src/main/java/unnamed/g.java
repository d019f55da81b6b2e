package unnamed;

import java.awt.Graphics;

/**
 * A graphics that draws {@link bu} images.
 */
public final class g {
    private final Graphics graphics;

    public g(Graphics graphics) {
        this.graphics = graphics;
    }

    /**
     * Draws the image with its top-left corner at x, y.
     */
    public final void a(bu image, int x, int y) {
        graphics.drawImage(image.image, x, y, null);
    }
}
