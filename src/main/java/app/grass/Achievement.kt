/*
 * Holds target, reward, key and two messages, re-exposed under alias names.
 */
package app.grass

class Achievement(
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
