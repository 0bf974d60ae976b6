package app.grass

import androidx.lifecycle.MutableLiveData

/** Set when the app is opened from the widget's button. */
object WidgetState {
    @JvmField var openedFromWidget = MutableLiveData(false)

    /** The name the flag's reader (FlagResetCoroutine) takes it under: read once, then reset. */
    var pending: MutableLiveData<Boolean>
        get() = openedFromWidget
        set(value) { openedFromWidget = value }
}
