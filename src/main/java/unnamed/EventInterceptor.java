package unnamed;

/**
 * Sees events as they are sent: each one it wants (by source and name) is handed to intercept,
 * which may change it before it is stored.
 */
public interface EventInterceptor {
    boolean shouldIntercept(int source, String eventName);

    /**
     * Changes go into the given builder itself, since nothing is returned.
     */
    void intercept(EventBuilder eventBuilder);
}
