package app.state

/** Compose's MutableState under the name the app list's handlers import. */
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
