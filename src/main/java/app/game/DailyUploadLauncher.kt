/*
 * Writes the current user's grass total and max streak into their userDailyData node from an IO
 * coroutine. When that write completes, the task goes to a DailyUploadListener built from the same
 * refs, controller, user and callback, with mode 1.
 */
package app.game

import app.game.UserDataRepository.Companion.currentUserState
import com.google.firebase.auth.FirebaseUser
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Uploads the user's grass total and max streak on the IO dispatcher
fun DailyUploadLauncher(
    stats: GameController,
    item: FirebaseUser,
    ttg: Ref.ObjectRef<Long>,
    ms: Ref.ObjectRef<Long>,
    onDone: () -> Unit
) {
    // currentUserState is read when the coroutine body runs, not when this function is called, so
    // it must still be non-null at that point. A null there throws inside the coroutine rather
    // than to the caller.
    CoroutineScope(Dispatchers.IO).launch {
        (stats.usersRef.child(item.uid).child("userDailyData")).updateChildren(
            mapOf(
                Pair(
                    "total_grass_touched",
                    (currentUserState!!.totalGrassTouched)
                ),
                Pair("maxStreak", (currentUserState!!.maxStreak))
            )
        ).addOnCompleteListener(
            DailyUploadListener(
                ttg,
                stats,
                ms,
                item,
                onDone,
                1
            )
        )
    }
}
