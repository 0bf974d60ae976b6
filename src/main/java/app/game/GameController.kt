package app.game

/**
 * The game side of the user's online data (user nodes, leaderboards, the photo check's result) as
 * the sign-in, leaderboard and verification code names it: the app's UserDataRepository. A type
 * alias and not an interface, because the Java continuations read its references as fields.
 */
typealias GameController = UserDataRepository
