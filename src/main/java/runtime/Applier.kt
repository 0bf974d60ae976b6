package runtime

/** Compose's node applier, as the compiled bodies test it (`applier is Applier`). */
typealias Applier = androidx.compose.runtime.Applier<*>
