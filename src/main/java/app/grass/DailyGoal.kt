/*
 * Holds goal values with defaults: target 1, reward 0, key "times a day" and empty messages.
 */
package app.grass

class DailyGoal(
    val target: Int = 1,
    val reward: Int = 0,
    val key: String = "times a day",
    val requirement: String = "",
    val achieved: String = ""
) {
    val id = key
    val requirementMessage = requirement
    val achievedMessage = achieved
}
