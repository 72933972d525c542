/*
 * Holds a timestamp and a count in plain public mutable fields.
 */
package unnamed;

public final class Snapshot {
    public long timestamp;
    public int count;
}
