/*
 * Writes a map of fields under the user's userDailyData node with updateChildren, so only the keys
 * in the map change. It attaches DailyGrashUpdateListener with the balance cells and mode, and it
 * returns without waiting for the write. The class wraps the function as a coroutine body: it
 * boxes two plain balances into new cells and uses mode 0.
 */
package app.game

import com.google.firebase.auth.FirebaseUser
import kotlin.jvm.internal.Ref

suspend fun userDailyDataSync(
    owner: UserDataRepository,
    user: FirebaseUser,
    data: Map<String, Any?>,
    grashBalance: Ref.LongRef,
    dailySubGrashBalance: Ref.LongRef,
    onDone: () -> Unit,
    mode: Int
) {
    owner.usersRef.child(user.uid)
        .child("userDailyData")
        .updateChildren(data)
        .addOnCompleteListener(DailyGrashUpdateListener(grashBalance, dailySubGrashBalance, onDone, mode))
}

/** userDailyDataSync as a coroutine body, with the two balances as plain values. */
class UserDailyDataSync(
    private val owner: UserDataRepository,
    private val user: FirebaseUser,
    private val data: Map<String, Any?>,
    private val grashBalance: Long,
    private val dailySubGrashBalance: Long,
    private val onDone: () -> Unit,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val grash = Ref.LongRef().also { it.element = grashBalance }
        val subGrash = Ref.LongRef().also { it.element = dailySubGrashBalance }
        userDailyDataSync(owner, user, data, grash, subGrash, onDone, 0)
    }
}
