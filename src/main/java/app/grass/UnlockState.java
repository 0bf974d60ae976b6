/*
 * Process-wide unlock flag, held as a static LiveData that starts false, plus four static setters.
 * Each setter writes a value into a Compose state holder that the caller passes in, and none keeps
 * state of its own.
 */
package app.grass;

public abstract class UnlockState {
    public static androidx.lifecycle.MutableLiveData<Boolean> unlockedState = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);

    // Setters of the lock dialog's states, called by its handlers.
    public static void setPage(androidx.compose.runtime.MutableIntState state, int page) {
        state.setIntValue(page);
    }

    public static void setDialogShown(androidx.compose.runtime.MutableState<Boolean> state, boolean shown) {
        state.setValue(shown);
    }

    public static void setUnlockRequested(androidx.compose.runtime.MutableState<Boolean> state, boolean requested) {
        state.setValue(requested);
    }

    public static void setDismissRequested(androidx.compose.runtime.MutableState<Boolean> state, boolean requested) {
        state.setValue(requested);
    }
}
