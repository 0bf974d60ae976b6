/*
 * Immutable holder for one title string, read back through getText.
 */
package app.grass;

public final class Caption {

    public final String text;

    public Caption(String title) {
        this.text = title;
    }

    public final String getText() {
        return this.text;
    }
}
