/*
 * An int value that can be read and set, paired with a maximum.
 */
package unnamed;

public interface IntValueHolder {

    int getValue();

    void setValue(int value);

    int getMax();

}
