/*
 * Grants the daily sub Gra$h allowance at most once per UTC calendar day, after network time is
 * fetched. It is passed to NetworkTime.fetchDateTime as the callback that receives whether the
 * clock was synchronized and the fetched time. The kind picks the amount and the UnitAction for
 * addGrash: 0 gives 690 with FIRST, 1 gives 69 with SECOND, and any other kind gives 690 with
 * THIRD. After a grant, recordReplenishDay stores the day, so later calls on the same day do
 * nothing.
 */
package app.billing

import android.content.ContentValues
import android.util.Log

import app.analytics.AnalyticsLogger
import app.game.UserDataRepository
import com.google.firebase.auth.FirebaseAuth

import java.time.LocalDateTime
import java.time.ZoneOffset

internal class GrashDayCheck(
    private val owner: BillingManager,
    private val kind: Int
) : (Boolean, LocalDateTime) -> Unit {
    override fun invoke(
        timeSynchronized: Boolean,
        ipDateTime: LocalDateTime
    ): Unit = when (kind) {
        0 -> {
            // Without a synchronized clock nothing is granted or stored, so the day is left to a
            // later check.
            if (timeSynchronized) {
                // Zeroing the time and reading it as UTC gives one value per calendar day: any two
                // times on the same day map to the same seconds, and the next day is exactly 86400
                // higher.
                val today = LocalDateTime.of(
                    ipDateTime.year, ipDateTime.month,
                    ipDateTime.dayOfMonth, 0, 0, 0, 0
                ).toEpochSecond(ZoneOffset.UTC)
                // Throws if no user state is loaded; the purchase handlers only create this
                // callback when it is set.
                if (today != UserDataRepository.currentUserState!!.lastSubGrashReplenishDate) {
                    Log.d(ContentValues.TAG, "Billing: adding sub grash on new day")
                    val b = this.owner
                    AnalyticsLogger.logEvent(b.hostActivity, "Adding 690 subGrash on new day", "checkPurchases")
                    b.updateListener.addGrash(
                        false, 690L, true, true, UnitAction.FIRST
                    )
                    recordReplenishDay(b, today)
                }
            }
            Unit
        }
        1 -> {
            if (timeSynchronized) {
                val today = LocalDateTime.of(
                    ipDateTime.year, ipDateTime.month,
                    ipDateTime.dayOfMonth, 0, 0, 0, 0
                ).toEpochSecond(ZoneOffset.UTC)
                if (today != UserDataRepository.currentUserState!!.lastSubGrashReplenishDate) {
                    Log.d(ContentValues.TAG, "Billing: adding sub grash on new day")
                    val b = this.owner
                    AnalyticsLogger.logEvent(b.hostActivity, "Adding 69 subGrash on new day", "checkPurchases")
                    b.updateListener.addGrash(
                        false, 69L, true, true, UnitAction.SECOND
                    )
                    recordReplenishDay(b, today)
                }
            }
            Unit
        }
        else -> {
            if (timeSynchronized) {
                val today = LocalDateTime.of(
                    ipDateTime.year, ipDateTime.month,
                    ipDateTime.dayOfMonth, 0, 0, 0, 0
                ).toEpochSecond(ZoneOffset.UTC)
                if (today != UserDataRepository.currentUserState!!.lastSubGrashReplenishDate) {
                    Log.d(ContentValues.TAG, "Billing: adding sub grash on new day")
                    val b = this.owner
                    AnalyticsLogger.logEvent(b.hostActivity, "Adding 690 subGrash on new day", "checkPurchases")
                    b.updateListener.addGrash(
                        false, 690L, true, true, UnitAction.THIRD
                    )
                    recordReplenishDay(b, today)
                }
            }
            Unit
        }
    }
}

/** The day's sub Gra$h is given once: the day goes where the check above reads it, and to the user's daily data. */
private fun recordReplenishDay(billing: BillingManager, today: Long) {
    // The local value is set before the sign-in check, so it is kept even when no user is signed
    // in and the remote write is skipped.
    UserDataRepository.currentUserState!!.lastSubGrashReplenishDate = today
    val user = FirebaseAuth.getInstance().currentUser ?: return
    billing.updateListener.usersRef.child(user.uid).child("userDailyData").child("lastSubReplenishDate").setValue(today)
}
