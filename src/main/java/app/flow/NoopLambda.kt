package app.flow

/** The name the routine and lock handlers give the no-op callback. */
typealias NoopLambda = NoOpAction
