package unnamed;

/**
 * Hears pointer motion.
 */
public interface o {
    void a(int dx, int dy);
}
