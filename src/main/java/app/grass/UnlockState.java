package app.grass;

public abstract class UnlockState {
    /**
     * Shared static value that starts as Boolean.FALSE.
     */
    public static androidx.lifecycle.D_2 unlockedState = new androidx.lifecycle.D_2(Boolean.FALSE);
}
