package unnamed;

/**
 * An event handed to {@link az} listeners, which one of them may consume.
 */
public final class am {
    private boolean consumed;

    /**
     * Returns whether a listener has consumed this event.
     */
    public final boolean a_5() {
        return consumed;
    }

    /**
     * Consumes this event, so that no later listener receives it.
     */
    public final void consume() {
        consumed = true;
    }
}
