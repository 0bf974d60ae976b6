package app.grass

/** Marks the options list as waiting for the submitted answer. */
object LoadingEntry
