package app.callbacks.Callbacks

// Kotlin's function types under the names that app.flow imports; one home with app.callbacks.
typealias VoidCallback = app.callbacks.VoidCallback
typealias OneArgAction<T> = (T) -> Any?
typealias ActionHandler3<A, B, C> = (A, B, C) -> Any?
