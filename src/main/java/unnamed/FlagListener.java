package unnamed;

/**
 * Hears {@link FlagEvent} events: flagSet when the event's isSet() is true, flagCleared when it
 * is false.
 */
public interface FlagListener {
    /**
     * Both must be implemented, even by a listener that cares about one.
     */
    void flagSet(FlagEvent event);

    void flagCleared(FlagEvent event);
}
