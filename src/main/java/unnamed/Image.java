package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * An image; each change makes a new copy.
 */
public final class Image {
    /**
     * Package-visible so that Surface can draw it.
     */
    final BufferedImage image;

    public Image(BufferedImage image) {
        this.image = image;
    }

    /**
     * Returns the width.
     */
    public final int getWidth() {
        return image.getWidth();
    }

    /**
     * Returns the height.
     */
    public final int getHeight() {
        return image.getHeight();
    }

    /**
     * Returns a new image of the given region, with its transparency kept when processAlpha is
     * true.
     */
    public final Image region(int x, int y, int w, int h, boolean processAlpha) {
        // Without alpha, transparent pixels come out black, the starting colour of an RGB image.
        int type = processAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
        // Shifting by -x, -y puts the region's corner at 0, 0; parts outside the source keep the
        // starting colour.
        return render(w, h, type, AffineTransform.getTranslateInstance(-x, -y), 1f);
    }

    /**
     * Returns a copy scaled to w by h.
     */
    public final Image scaled(int w, int h) {
        // A w or h of 0 or less makes BufferedImage throw IllegalArgumentException.
        AffineTransform scale = AffineTransform.getScaleInstance((double) w / getWidth(), (double) h / getHeight());
        return render(w, h, BufferedImage.TYPE_INT_ARGB, scale, 1f);
    }

    /**
     * Returns a copy at the given opacity, the byte read as 0 to 255.
     */
    public final Image withOpacity(byte alpha) {
        // & 0xFF reads the byte unsigned: (byte) 200 is -56 but gives 200, about 0.78 opacity.
        return render(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB, new AffineTransform(), (alpha & 0xFF) / 255f);
    }

    /**
     * Returns a copy of the same size rotated by the given degrees about its centre.
     */
    public final Image rotated(int degrees) {
        // The copy keeps the same size, so corners turned past the edges are cut off; 180 degrees
        // swaps left and right.
        AffineTransform rotate = AffineTransform.getRotateInstance(Math.toRadians(degrees), getWidth() / 2.0, getHeight() / 2.0);
        return render(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB, rotate, 1f);
    }

    private Image render(int w, int h, int type, AffineTransform transform, float alpha) {
        BufferedImage copy = new BufferedImage(w, h, type);
        Graphics2D graphics = copy.createGraphics();
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        graphics.drawImage(image, transform, null);
        graphics.dispose();
        return new Image(copy);
    }
}
