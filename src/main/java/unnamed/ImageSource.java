package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * A source of images: reads image files by name from a folder.
 */
public final class ImageSource {
    private final File folder;

    public ImageSource(File folder) {
        this.folder = folder;
    }

    /**
     * Reads the image file of that name in the folder; returns null while it is missing or not
     * an image.
     */
    public final Image load(String name) {
        try {
            // A missing file throws IOException and a non-image reads as null; both give null, so
            // a later call can still find the file.
            BufferedImage image = ImageIO.read(new File(folder, name));
            return image == null ? null : new Image(image);
        } catch (IOException e) {
            return null;
        }
    }
}
