/*
 * Mutable holder of URL parts and a millisecond timestamp.
 */
package unnamed;

public final class EndpointInfo {

    public String protocol;

    public String host;

    public int port;

    public String path;
    public String query;
    public long timestampMillis;
}
