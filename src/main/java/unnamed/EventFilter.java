package unnamed;

/**
 * Decides whether an event goes on to be stored.
 */
public interface EventFilter {
    /**
     * False keeps the event from being stored.
     */
    boolean accept(EventBuilder event);
}
