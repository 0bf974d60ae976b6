package callbacks

/** A plain follow-up callback. */
typealias Action = () -> Unit
