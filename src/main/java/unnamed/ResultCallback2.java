/*
 * Single-method callback reporting a success flag together with a message string.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(boolean success, String msg);
}
