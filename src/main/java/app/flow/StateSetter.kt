/*
 * Writes a fixed pair of values into two Compose states, chosen by mode: the value state gets a
 * SnoozePresets rule, false or null, and the flag state is set. Most modes store a preset and set
 * the flag true. Mode 6 picks its rule from the current user's balance, mode 11 clears both
 * states, and modes 16 and 17 set the flag through markTrue. The result is always Unit.
 */
package app.flow

import androidx.compose.runtime.MutableState
import app.game.UserDataRepository
import app.state.markTrue
import app.grass.SnoozePresets

/**
 * mode is fixed at construction, so each instance always writes the same pair, except for mode 6.
 */
class StateSetter(
    private val valueState: MutableState<Any?>, private val flagState: MutableState<Boolean>,
    private val mode: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            // Modes 0, 1 and 4 store ruleL0; modes 2, 5, 8, 9, 13, 15, 19 and 21 all store ruleM0
            // with the flag true.
            0 -> {
                valueState.value = SnoozePresets.ruleL0
                flagState.value = true
                return Unit
            }

            1 -> {
                valueState.value = SnoozePresets.ruleL0
                flagState.value = true
                return Unit
            }

            2 -> {
                valueState.value = SnoozePresets.ruleM0
                flagState.value = true
                return Unit
            }

            3 -> {
                valueState.value = SnoozePresets.ruleD0
                flagState.value = true
                return Unit
            }

            4 -> {
                valueState.value = SnoozePresets.ruleL0
                flagState.value = true
                return Unit
            }

            5 -> {
                valueState.value = SnoozePresets.ruleM0
                flagState.value = true
                return Unit
            }

            6 -> {
                // Without a user state, J0; otherwise depends on whether the balance covers the skip cost
                valueState.value = UserDataRepository.currentUserState?.let { userState ->
                    if (userState.grashBalance + userState.dailySubGrashBalance - UserDataRepository.currentUserState!!.grashSkipCost < 0) {
                        SnoozePresets.ruleL0
                    } else {
                        SnoozePresets.ruleP0
                    }
                } ?: SnoozePresets.ruleJ0
                flagState.value = true
                return Unit
            }

            7 -> {
                valueState.value = SnoozePresets.ruleQ0
                flagState.value = true
                return Unit
            }

            8 -> {
                valueState.value = SnoozePresets.ruleM0
                flagState.value = true
                return Unit
            }

            9 -> {
                valueState.value = SnoozePresets.ruleM0
                flagState.value = true
                return Unit
            }

            10 -> {
                valueState.value = SnoozePresets.ruleJ0
                flagState.value = true
                return Unit
            }

            11 -> {
                // Mode 11 is the only case that sets the flag to false.
                valueState.value = null
                flagState.value = false
                return Unit
            }

            12 -> {
                // Modes 12 and 18 store false instead of a preset, so the value state holds a
                // Boolean afterwards.
                valueState.value = false
                flagState.value = true
                return Unit
            }

            13 -> {
                valueState.value = SnoozePresets.ruleM0
                flagState.value = true
                return Unit
            }

            14 -> {
                valueState.value = SnoozePresets.ruleZ0
                flagState.value = true
                return Unit
            }

            15 -> {
                valueState.value = SnoozePresets.ruleM0
                flagState.value = true
                return Unit
            }

            16 -> {
                valueState.value = SnoozePresets.ruleB0
                // markTrue is an extension from app.state, used here instead of a direct
                // assignment.
                flagState.markTrue()
                return Unit
            }

            17 -> {
                valueState.value = SnoozePresets.ruleB0
                flagState.markTrue()
                return Unit
            }

            18 -> {
                valueState.value = false
                flagState.value = true
                return Unit
            }

            19 -> {
                valueState.value = SnoozePresets.ruleM0
                flagState.value = true
                return Unit
            }

            20 -> {
                // ruleM is a different member from the ruleM0 used by other modes.
                valueState.value = SnoozePresets.ruleM
                flagState.value = true
                return Unit
            }

            21 -> {
                valueState.value = SnoozePresets.ruleM0
                flagState.value = true
                return Unit
            }

            22 -> {
                // Mode 22 matches the fallback: any unlisted mode, including a negative one, also
                // stores null with the flag true.
                valueState.value = null
                flagState.value = true
                return Unit
            }

            else -> {
                valueState.value = null
                flagState.value = true
                return Unit
            }


        }
    }
}
