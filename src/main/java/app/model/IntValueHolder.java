/*
 * Mutable holder of one int, read and changed through its public value field.
 */
package app.model;

public class IntValueHolder {
    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
