/*
 * Acts as a no-argument callback whose single effect is chosen by lambdaId. Most ids write true or
 * false to a Boolean state, id 2 stores Pair(null, null) and id 5 stores null. Any id outside 0 to
 * 18 falls to the else branch, which behaves like id 18.
 */
package app.flow

import androidx.compose.runtime.MutableState

// ① 「StateReset系」アクションの部屋．
@Suppress("UNCHECKED_CAST")
class StateResetAction(
    private val lambdaId: Int,
    private val flag: MutableState<*>
) : () -> Unit {

    // ② StateReset系分岐マップ：各ケースの「表示・確認系フラグON/OFF」処理を集約
    override fun invoke() = when (lambdaId) {
        // These casts are unchecked because of type erasure, so a state of another type is not
        // rejected here; the mismatch shows up only where the state's value is read.
        0 ->
            (flag as MutableState<Boolean>).run { value = true }

        1 ->
            (flag as MutableState<Boolean>).run { value = true }

        2 ->
            (flag as MutableState<Pair<Any?, Any?>?>).run {
                value =
                    Pair(null, null)
            }

        3 ->
            (flag as MutableState<Boolean>).run { value = false }

        4 ->
            (flag as MutableState<Boolean>).run { value = false }

        // Requires a state whose type allows null.
        5 ->
            (flag as MutableState<Boolean?>).run { value = null }

        6 ->
            (flag as MutableState<Boolean>).run { value = false }

        7 ->
            (flag as MutableState<Boolean>).run { value = true }

        8 ->
            (flag as MutableState<Boolean>).run { value = true }

        9 ->
            (flag as MutableState<Boolean>).run { value = true }

        10 ->
            (flag as MutableState<Boolean>).run { value = true }

        11 ->
            (flag as MutableState<Boolean>).run { value = true }

        12 ->
            (flag as MutableState<Boolean>).run { value = true }

        13 ->
            (flag as MutableState<Boolean>).run { value = false }

        14 ->
            (flag as MutableState<Boolean>).run { value = true }

        15 ->
            (flag as MutableState<Boolean>).run { value = false }

        16 ->
            (flag as MutableState<Boolean>).run { value = true }

        17 ->
            (flag as MutableState<Boolean>).run { value = true }

        18 -> (flag as MutableState<Boolean>).run {
            feedbackReasons
            value = true
        }

        else -> (flag as MutableState<Boolean>).run {
            feedbackReasons
            value = true
        }
    }
}
