package unnamed;

/**
 * A sprite whose image is drawn at a position, size, transform and
 * opacity driven by {@link Motion} motions.
 *
 * <p>The image is either given directly or fetched by name from a
 * {@link ImageSource} the first time it is needed. To animate, call
 * {@link #setFrameLayout(int, int, int)}; the image is then split into
 * frames of the given size, which are shown one after another.</p>
 * @see #setFrameLayout(int, int, int)
 */
public final class Sprite {

    private String imageName;
    private ImageSource imageSource;
    Image image;
    private Image[] frames;
    private Motion xMotion;
    private Motion yMotion;
    private Motion transformMotion;
    private Motion widthMotion;
    private Motion heightMotion;
    private Motion opacityMotion;
    private int frameWidth;
    private int frameHeight;
    /**
     * A negative duration means no frame layout was set, and the whole image is drawn as is.
     */
    private int frameDuration = -1;
    private boolean framesReady = true;
    private int refX = -1;
    private int refY = -1;

    private Sprite() {
    }

    /**
     * Creates a sprite from the given image at the given position.
     */
    public static Sprite createFromImage(Image image, int x, int y) {
        Sprite s = new Sprite();
        s.image = image;
        s.xMotion = Motion.linear(x, x, 1);
        // The position motion's start is set to Long.MAX_VALUE, so it stays at its start value.
        s.xMotion.setStart(Long.MAX_VALUE);
        s.yMotion = Motion.linear(y, y, 1);
        s.yMotion.setStart(Long.MAX_VALUE);
        return s;
    }

    /**
     * Set the frame layout. The image is cut into frames of
     * width x height; time is how long each frame is shown.
     */
    public final void setFrameLayout(int width, int height, int time) {
        frameWidth = width;
        frameHeight = height;
        frameDuration = time;
        framesReady = false;
    }

    /**
     * Creates a sprite whose image is fetched by name from the given
     * source when it is first needed.
     *
     * @see #setFrameLayout(int, int, int)
     */
    public static Sprite createFromSource(String imgName, ImageSource imgSource, int x, int y) {
        Sprite s = new Sprite();
        s.imageName = imgName;
        s.imageSource = imgSource;
        s.xMotion = Motion.linear(x, x, 1);
        s.xMotion.setStart(Long.MAX_VALUE);
        s.yMotion = Motion.linear(y, y, 1);
        s.yMotion.setStart(Long.MAX_VALUE);
        return s;
    }

    private Image getCurrentFrame() {
        if (image == null && imageSource != null) {
            // A null result leaves imageSource set, so the lookup is tried again on the next
            // paint.
            image = imageSource.load(imageName);
            if (image == null) {
                return null;
            }
            // The source is dropped once the image loads, so the lookup happens only once.
            imageSource = null;
        }
        if (frameDuration < 0) {
            return image;
        }
        if (!framesReady) {
            // Frame count is whole columns times whole rows; a 64x24 image with 16x16 frames gives
            // (64/16)*(24/16) = 4.
            frames = new Image[(image.getWidth() / frameWidth) * (image.getHeight() / frameHeight)];
            int x = 0;
            int y = 0;
            for (int i = 0; i < frames.length; i++) {
                frames[i] = image.region(x, y, frameWidth, frameHeight, true);
                x += frameWidth;
                // Wraps to the next row when another frame would not fit, e.g. with width 64 and
                // frame width 16, x goes 0, 16, 32, 48, then back to 0.
                if (x + frameWidth > image.getWidth()) {
                    x = 0;
                    y += frameHeight;
                }
            }
            // frames are built; the source image is no longer needed to paint
            framesReady = true;
            // This property is set on Java ME devices, where the full image is released to save
            // memory; the frames stay.
            if (System.getProperty("microedition.platform") != null) {
                // don't allow source image to persist
                image = null;
            }
        }
        int len = Math.max(1, frames.length);
        // The frame index comes from xMotion's time divided by the frame duration, modulo the frame
        // count. With a time of 250, duration 100 and 8 frames, this gives frame 2.
        int index = (int) (xMotion.getTime() / Math.max(1, frameDuration) % len);
        index = Math.max(0, index);
        index = Math.min(index, len - 1);
        return frames[index];
    }

    private static void updateMotion(Motion motion, int delta) {
        if (motion != null) {
            motion.advance(delta);
        }
    }

    final void update(int delta) {
        xMotion.advance(delta);
        yMotion.advance(delta);
        updateMotion(transformMotion, delta);
        updateMotion(widthMotion, delta);
        updateMotion(heightMotion, delta);
        updateMotion(opacityMotion, delta);
    }

    /**
     * Set the X motion.
     *
     * @param type 1 builds the motion with {@code Motion.linear}, 2 with
     *             {@code Motion.eased}; any other value throws
     *             IllegalArgumentException
     */
    public final void setXMotion(int type, int delay, int duration, int min, int max) {
        xMotion = createMotion(type, delay, duration, min, max);
    }

    /**
     * Set the Y motion.
     *
     * @see #setXMotion
     */
    public final void setYMotion(int type, int delay, int duration, int min, int max) {
        yMotion = createMotion(type, delay, duration, min, max);
    }

    /**
     * Set the transform motion, applied to the image when it is drawn.
     * @see #setXMotion
     */
    public final void setTransformMotion(int type, int delay, int duration, int min, int max) {
        transformMotion = createMotion(type, delay, duration, min, max);
    }

    /**
     * Replaces the motion that paint uses as width.
     * @see #setXMotion
     */
    public final void setWidthMotion(int type, int delay, int duration, int min, int max) {
        widthMotion = createMotion(type, delay, duration, min, max);
    }

    /**
     * Replaces the motion that paint uses as height.
     * @see #setXMotion
     */
    public final void setHeightMotion(int type, int delay, int duration, int min, int max) {
        heightMotion = createMotion(type, delay, duration, min, max);
    }

    /**
     * Replaces the motion that paint uses as opacity.
     * @see #setXMotion
     */
    public final void setOpacityMotion(int type, int delay, int duration, int min, int max) {
        opacityMotion = createMotion(type, delay, duration, min, max);
    }

    private static Motion createMotion(int type, int delay, int duration, int min, int max) {
        Motion motion;
        if (type == 1) {
            // The motion length is delay + duration, and setStart(delay) then receives the delay
            // alone.
            motion = Motion.linear(min, max, delay + duration);
        } else if (type == 2) {
            motion = Motion.eased(min, max, delay + duration);
        } else {
            throw new IllegalArgumentException("Motion type: " + type);
        }
        motion.setStart(delay);
        return motion;
    }

    final void paint(Surface graphics, float xScale, float yScale) {
        // A missing opacity motion means fully opaque, 255; an opacity of 0 skips drawing.
        int opacity = opacityMotion == null ? 255 : opacityMotion.getValue();
        if (opacity == 0) {
            return;
        }
        Image frame = getCurrentFrame();
        if (frame == null) {
            return;
        }
        // If there is no width motion, the frame's own width is used. The 20 fallback only applies
        // if a later getCurrentFrame call returns null.
        int width = widthMotion == null ? (getCurrentFrame() != null ? getCurrentFrame().getWidth() : 20) : widthMotion.getValue();
        // The compound *= narrows the float product back to int, truncating toward zero.
        width *= xScale;
        int height = heightMotion == null ? (getCurrentFrame() != null ? getCurrentFrame().getHeight() : 20) : heightMotion.getValue();
        height = (int) (height * yScale);
        // A size that scales to zero or below is not drawn.
        if (height <= 0 || width <= 0) {
            return;
        }
        frame = getCurrentFrame().scaled(width, height);
        if (opacity != 255) {
            // The opacity is passed as a byte, so values 128 to 254 become negative.
            frame = frame.withOpacity((byte) opacity);
        }
        int transform = transformMotion == null ? 0 : transformMotion.getValue();
        if (transform != 0) {
            frame = frame.rotated(transform);
        }
        int x = xMotion.getValue();
        int y = yMotion.getValue();
        graphics.draw(frame, (int) (x * xScale), (int) (y * yScale));
    }

    /**
     * Returns the stored reference X value.
     */
    public final int getRefX() {
        return refX;
    }

    /**
     * Sets the stored reference X value.
     */
    public final void setRefX(int v) {
        refX = v;
    }

    /**
     * Returns the stored reference Y value.
     */
    public final int getRefY() {
        return refY;
    }

    /**
     * Sets the stored reference Y value.
     */
    public final void setRefY(int v) {
        refY = v;
    }
}
