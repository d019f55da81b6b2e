package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * An image; each change makes a new copy.
 */
public final class bu {
    final BufferedImage image;

    public bu(BufferedImage image) {
        this.image = image;
    }

    /**
     * Returns the width.
     */
    public final int a_5() {
        return image.getWidth();
    }

    /**
     * Returns the height.
     */
    public final int b_3() {
        return image.getHeight();
    }

    /**
     * Returns a new image of the given region, with its transparency kept when processAlpha is
     * true.
     */
    public final bu a(int x, int y, int w, int h, boolean processAlpha) {
        int type = processAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
        return render(w, h, type, AffineTransform.getTranslateInstance(-x, -y), 1f);
    }

    /**
     * Returns a copy scaled to w by h.
     */
    public final bu a_7(int w, int h) {
        AffineTransform scale = AffineTransform.getScaleInstance((double) w / a_5(), (double) h / b_3());
        return render(w, h, BufferedImage.TYPE_INT_ARGB, scale, 1f);
    }

    /**
     * Returns a copy at the given opacity, the byte read as 0 to 255.
     */
    public final bu a(byte alpha) {
        return render(a_5(), b_3(), BufferedImage.TYPE_INT_ARGB, new AffineTransform(), (alpha & 0xFF) / 255f);
    }

    /**
     * Returns a copy of the same size rotated by the given degrees about its centre.
     */
    public final bu a(int degrees) {
        AffineTransform rotate = AffineTransform.getRotateInstance(Math.toRadians(degrees), a_5() / 2.0, b_3() / 2.0);
        return render(a_5(), b_3(), BufferedImage.TYPE_INT_ARGB, rotate, 1f);
    }

    private bu render(int w, int h, int type, AffineTransform transform, float alpha) {
        BufferedImage copy = new BufferedImage(w, h, type);
        Graphics2D graphics = copy.createGraphics();
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        graphics.drawImage(image, transform, null);
        graphics.dispose();
        return new bu(copy);
    }
}
