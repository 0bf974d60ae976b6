package app.callbacks

// The decompiled code names Kotlin's own function types so; these are those types.
typealias VoidCallback = () -> Any?
typealias OneArgAction = (Any?) -> Any?
typealias ActionHandler3 = (Any?, Any?, Any?) -> Any?
