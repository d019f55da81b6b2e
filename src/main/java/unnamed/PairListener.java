package unnamed;

/**
 * Hears pairs of values.
 */
public interface PairListener {
    /**
     * a and b are delivered in the order that dispatchPair was given them.
     */
    void pairReceived(int a, int b);
}
