package app.ui.state

/** The screens' integer counters: Compose's MutableIntState. */
typealias IntCounterState = androidx.compose.runtime.MutableIntState
