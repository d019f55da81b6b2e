package unnamed;

/**
 * Hears {@link al} events: b when the event's g_2() is true, c when it is false.
 */
public interface bd {
    void b(al event);

    void c(al event);
}
