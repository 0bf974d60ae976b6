package feature

import androidx.compose.runtime.MutableState

/** A feature switch: a boolean state. */
typealias FeatureState = MutableState<Boolean>

object FeatureChecks {
    fun isEnabled(state: FeatureState): Boolean = state.value
}
