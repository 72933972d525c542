/*
 * Callback for integer progress values and then completion.
 */
package unnamed;

public interface ProgressListener2 {

    void onProgress(int value);

    void onComplete();

}
