package unnamed;

/**
 * An event handed to {@link FlagListener} listeners; its flag picks flagSet (true) or flagCleared
 * (false).
 */
public final class FlagEvent {
    /**
     * Final, so an event keeps its flag through delivery.
     */
    private final boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public final boolean isSet() {
        return flag;
    }
}
