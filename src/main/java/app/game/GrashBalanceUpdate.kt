/*
 * Called with a success flag and a timestamp, and only the flag is read. On success it computes a
 * new Grash or daily sub-Grash balance from currentUserState and puts it in a one-key map. It then
 * starts an IO coroutine that writes the map under the user's userDailyData node. Both balances
 * travel in Ref.LongRef cells, so the completion listener can copy them into currentUserState
 * after the write.
 */
package app.game

import com.google.firebase.auth.FirebaseUser
import java.time.LocalDateTime
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GrashBalanceUpdate(
    private val useGrash: Boolean,
    private val skipAdd: Boolean,
    private val amount: Long,
    private val owner: UserDataRepository,
    private val user: FirebaseUser,
    private val onDone: () -> Unit
) : (Boolean, LocalDateTime) -> Unit {

    override fun invoke(success: Boolean, dateTime: LocalDateTime) {
        if (success) {
            val values = mutableMapOf<String, Any?>()
            val grashBalance = Ref.LongRef()
            grashBalance.element = UserDataRepository.currentUserState!!.grashBalance

            val subGrashBalance = Ref.LongRef()
            subGrashBalance.element = UserDataRepository.currentUserState!!.dailySubGrashBalance

            // With skipAdd the amount replaces the balance instead of being added to it
            val currentBalance = if (useGrash) grashBalance.element else subGrashBalance.element
            // Example: a current balance of 40 and an amount of 5 gives 45, or 5 when skipAdd is
            // set.
            val updatedBalance = (if (skipAdd) 0L else currentBalance) + amount

            // Only the chosen balance goes into values, so the other remote field is not touched.
            // Its cell still carries the current in-memory value, which is copied back unchanged.
            if (useGrash) {
                grashBalance.element = updatedBalance
                values["grashBalance"] = updatedBalance
            } else {
                subGrashBalance.element = updatedBalance
                values["dailySubGrashBalance"] = updatedBalance
            }

            val ioScope = CoroutineScope(Dispatchers.IO)
            ioScope.launch {
                // Mode 1 reaches DailyGrashUpdateListener, which handles it with the same steps as
                // mode 0.
                userDailyDataSync(
                    owner,
                    user,
                    values,
                    grashBalance,
                    subGrashBalance,
                    onDone,
                    1
                )
            }
        }
    }
}
