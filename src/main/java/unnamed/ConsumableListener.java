package unnamed;

/**
 * Hears {@link ConsumableEvent} events; a listener may consume one so that later listeners do not
 * hear it.
 */
public interface ConsumableListener {
    /**
     * Calling consume() here keeps the event from listeners after this one.
     */
    void eventReceived(ConsumableEvent event);
}
