package unnamed;

/**
 * Hears named events, each with its request.
 */
public interface NamedListener {
    /**
     * name and request arrive together, packed as one two-element Object array.
     */
    void namedEventReceived(String name, Request request);
}
