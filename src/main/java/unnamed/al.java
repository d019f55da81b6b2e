package unnamed;

/**
 * An event handed to {@link bd} listeners; its flag picks b (true) or c (false).
 */
public final class al {
    private final boolean flag;

    public al(boolean flag) {
        this.flag = flag;
    }

    public final boolean g_2() {
        return flag;
    }
}
