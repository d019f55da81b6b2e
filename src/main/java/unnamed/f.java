package unnamed;

/**
 * Hears named events, each with its request.
 */
public interface f {
    void a(String name, bj request);
}
