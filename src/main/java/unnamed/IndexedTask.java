/*
 * Runnable whose run calls execute; carries an index, 0 by default, settable only within the
 * package.
 */
package unnamed;

public abstract class IndexedTask implements Runnable {
    private int index = 0;

    final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    public void run() {
        this.execute();
    }

    public abstract void execute();
}
