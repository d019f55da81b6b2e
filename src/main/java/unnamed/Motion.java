package unnamed;

/**
 * A motion: a value that moves from one end to the other on its own clock, in ms.
 *
 * <p>The value stays at {@code from} until the clock reaches the start time, and is {@code to}
 * from {@code length} on; in between it moves by the share of the way from start to length.</p>
 */
public final class Motion {
    private final int from;
    private final int to;
    private final int length;
    private final boolean easing;
    private long start;
    private long clock;

    private Motion(int from, int to, int length, boolean easing) {
        this.from = from;
        this.to = to;
        this.length = length;
        this.easing = easing;
    }

    /**
     * A motion at an even pace.
     */
    public static Motion linear(int from, int to, int length) {
        return new Motion(from, to, length, false);
    }

    /**
     * A motion that eases in and out, slow at both ends.
     */
    public static Motion eased(int from, int to, int length) {
        return new Motion(from, to, length, true);
    }

    /**
     * Sets the clock time at which the value starts to move.
     */
    public final void setStart(long start) {
        this.start = start;
    }

    /**
     * Moves the clock on by delta ms.
     */
    public final void advance(int delta) {
        clock += delta;
    }

    /**
     * Returns the clock time.
     */
    public final long getTime() {
        return clock;
    }

    /**
     * Returns the value now.
     */
    public final int getValue() {
        // The division below runs only when start < clock < length, so it never divides by zero.
        if (clock <= start) {
            return from;
        }
        // length is a clock time, like start: with both at 100, the value is from up to 100 and to
        // after it.
        if (clock >= length) {
            return to;
        }
        double share = (double) (clock - start) / (length - start);
        if (easing) {
            // A share of 0.25 eases to (1 - cos(π/4)) / 2 ≈ 0.146, so 0 to 40 gives 6 rather than
            // 10.
            share = (1 - Math.cos(Math.PI * share)) / 2;
        }
        return from + (int) Math.round((to - from) * share);
    }
}
