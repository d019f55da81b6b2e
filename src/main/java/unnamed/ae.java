package unnamed;

/**
 * Hears pairs of values.
 */
public interface ae {
    void b(int a, int b);
}
