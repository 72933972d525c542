/*
 * Mutable pair of a string key and an integer count.
 */
package unnamed;

public class KeyValueCount {
    public KeyValueCount() {
    }

    public String key;
    public int count;

}
