package unnamed;

/**
 * Hears {@link am} events; a listener may consume one so that later listeners do not hear it.
 */
public interface az {
    void a(am event);
}
