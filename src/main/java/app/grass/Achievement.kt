package app.grass

/**
 * Same shape as Milestone. Values are stored unchecked, including zero or negative targets.
 */
class Achievement(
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
