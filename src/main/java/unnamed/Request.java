package unnamed;

/**
 * The request handed on with a named event.
 */
public final class Request {
}
