package app.callbacks

/**
 * Sends the encoded photo to the model service: the shared function object with opcode 11
 * (state, onFinished, repository).
 */
typealias TouchResultCallback = app.applist.MultiActionLambda
