package app.game

import android.content.ContentValues
import android.util.Log
import com.google.firebase.auth.FirebaseUser
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * The start's profile load, after the time check: the daily sub Gra$h is good for the day it was
 * given (lastSubReplenishDate, midnight as epoch seconds); on a later day what is left of it goes.
 * The start then goes on ([then]: the billing connection, whose purchase check gives the new day's).
 */
class ReplenishCheck(
    private val lastSubReplenishDate: Long,
    private val repository: UserDataRepository,
    private val user: FirebaseUser,
    private val then: () -> Unit,
) : (Boolean, LocalDateTime) -> Unit {
    override fun invoke(timeChecked: Boolean, now: LocalDateTime) {
        val today = now.toLocalDate().atStartOfDay().toEpochSecond(ZoneOffset.UTC)
        val state = UserDataRepository.currentUserState
        if (timeChecked && state != null && today != lastSubReplenishDate && state.dailySubGrashBalance != 0L) {
            Log.d(ContentValues.TAG, "DBLog: daily sub grash of an earlier day expired")
            state.dailySubGrashBalance = 0L
            repository.usersRef.child(user.uid).child("userDailyData").child("dailySubGrashBalance").setValue(0L)
        }
        then()
    }
}
