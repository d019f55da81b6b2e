package unnamed;

/**
 * An event handed to {@link ConsumableListener} listeners, which one of them may consume.
 */
public final class ConsumableEvent {
    /**
     * Starts false and nothing here sets it back, so a consumed event stays consumed.
     */
    private boolean consumed;

    /**
     * Returns whether a listener has consumed this event.
     */
    public final boolean isConsumed() {
        return consumed;
    }

    /**
     * Consumes this event, so that no later listener receives it.
     */
    public final void consume() {
        consumed = true;
    }
}
