package unnamed;

import java.awt.Graphics;

/**
 * A graphics that draws {@link Image} images.
 */
public final class Surface {
    private final Graphics graphics;

    public Surface(Graphics graphics) {
        this.graphics = graphics;
    }

    /**
     * Draws the image with its top-left corner at x, y.
     */
    public final void draw(Image image, int x, int y) {
        // A BufferedImage is drawn at once, so no image observer is needed.
        graphics.drawImage(image.image, x, y, null);
    }
}
