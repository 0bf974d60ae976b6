package app.grass

/**
 * Defaults to a target of 1 and a reward of 0 under the id "times a day".
 */
class DailyGoal(
    val target: Int = 1,
    val reward: Int = 0,
    id: String = "times a day",
    requirementMessage: String = "",
    achievedMessage: String = ""
) {
    val id = id
    val requirementMessage = requirementMessage
    val achievedMessage = achievedMessage
}
