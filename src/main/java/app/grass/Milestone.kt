package app.grass

/**
 * Plain holder. Target and reward are stored as given, with no range check.
 */
class Milestone(
    val target: Int,
    val reward: Int,
    id: String,
    requirementMessage: String,
    achievedMessage: String
) {
    val id = id
    val requirementMessage = requirementMessage
    val achievedMessage = achievedMessage
}
