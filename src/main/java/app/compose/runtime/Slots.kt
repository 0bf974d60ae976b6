package app.compose.runtime

import androidx.compose.runtime.Composer

/** The composer's empty-slot marker (Composer.Empty) as the compiled select rows compare remembered values with it. */
object Slots {
    val EMPTY: Any = Composer.Empty
}

/** The composition locals of the current position (Composer.currentCompositionLocalMap), set on an emitted node. */
fun Composer.currentLocals(): androidx.compose.runtime.CompositionLocalMap = currentCompositionLocalMap

/** The compiled select rows' names for the runtime's Composer and MutableState. */
typealias UiComposer = Composer
typealias StateHolder<T> = androidx.compose.runtime.MutableState<T>
