/*
 * Immutable wrapper around one string value, set once at construction.
 */
package app.grass;

public final class LabelHolder {

    public final String value;


    public LabelHolder(String value) {
        this.value = value;
    }
}
