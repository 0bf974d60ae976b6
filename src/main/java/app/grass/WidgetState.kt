package app.grass

import androidx.lifecycle.MutableLiveData

/** Set when the app is opened from the widget's button. */
object WidgetState {
    @JvmField var openedFromWidget = MutableLiveData(false)
}
