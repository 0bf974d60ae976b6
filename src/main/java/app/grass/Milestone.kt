/*
 * Holds target, reward, key and two messages; id and the message properties alias them.
 */
package app.grass

class Milestone(
    val target: Int,
    val reward: Int,
    val key: String,
    val requirement: String,
    val achieved: String
) {
    val id = key
    val requirementMessage = requirement
    val achievedMessage = achieved
}
