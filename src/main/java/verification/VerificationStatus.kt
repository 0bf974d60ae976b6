package verification

/** The photo check's state holder as the request code names it. */
typealias VerificationStatus = app.game.VerificationState
