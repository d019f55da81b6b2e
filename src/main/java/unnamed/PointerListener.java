package unnamed;

/**
 * Hears pointer motion.
 */
public interface PointerListener {
    /**
     * dx and dy travel to the event thread as a two-int array.
     */
    void pointerMoved(int dx, int dy);
}
