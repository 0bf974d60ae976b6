/*
 * Immutable single-string wrapper; the value is fixed at construction.
 */
package app.grass;

public final class NamedString {

    public final String value;

    public NamedString(String value) {
        this.value = value;
    }

}
