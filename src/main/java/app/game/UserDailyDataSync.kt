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
    // updateChildren changes only the keys in data; other fields under userDailyData stay as they
    // are.
    owner.usersRef.child(user.uid)
        .child("userDailyData")
        .updateChildren(data)
        .addOnCompleteListener(DailyGrashUpdateListener(grashBalance, dailySubGrashBalance, onDone, mode))
}
