/*
 * Robolectric tests that drive MainActivity's store, purchase flow and daily Gra$h grant, reading
 * results from the companion objects BillingManager, AppLockStore and UserDataRepository. A
 * purchase goes through report(), which calls the billing client on the UI thread and advances the
 * main looper until BillingManager.acknowledgeState turns 1. These objects outlive one activity,
 * so the plan and perk fields are snapshotted when each test instance is built and written back in
 * restorePlan. Tests about restoring a plan recreate the activity after lowering the values by
 * hand, then wait for the start to raise them again.
 */
package app.billing

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.game.UserDataRepository
import app.game.UserDetails
import java.time.LocalDateTime
import app.lock.AppLockStore
import com.calbetix.touchgrass.ui.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun report(productId: String) {
        // Reset first, so the wait below cannot pass on a 1 left over from an earlier report.
        BillingManager.acknowledgeState.value = 0
        compose.runOnUiThread { compose.activity.dataSyncManager.billingClient.reportPurchase(productId) }
        // The grant waits 1.5 s of the main looper's clock before it reports success
        compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); BillingManager.acknowledgeState.value == 1 }
    }

    /**
     * Prefers the signed-in profile's balance and falls back to AppLockStore.cachedGrash when no
     * profile is loaded.
     */
    private fun grash() = UserDataRepository.currentUserState?.grashBalance ?: AppLockStore.cachedGrash

    @Test
    fun theStoreShowsThePricesAndBuyingTheMonthlyPlanEndsUnpaidGrantingNothing() {
        // The home list's settings header: the lock counter (locked/limit) opens the store
        compose.onNodeWithText("${AppLockStore.lockedCount}/${AppLockStore.lockLimit}").performClick()
        waitForText("Buy for \$2.99")
        compose.onNodeWithText("Buy for \$0.99").assertExists()
        // Snapshot of everything a grant could raise; comparing whole lists at the end fails on
        // any single change.
        val before = listOf(AppLockStore.lockLimit, BillingManager.planTier, grash())
        compose.onNodeWithText("Buy for \$2.99").performClick()
        waitForText("The purchase was not completed.")
        assertEquals(before, listOf(AppLockStore.lockLimit, BillingManager.planTier, grash()))
    }

    @Test
    fun leavingTheStoreWithoutAPlanAsksWhyAndStoresTheReasonUnderPurchaseFeedback() {
        FirebaseAuth.getInstance().signInAnonymously()
        // A user with no plan perks; reasonSubmitted must start false because the wait below ends
        // when it turns true.
        BillingManager.grassPerksActive = false
        AppLockStore.reasonSubmitted = false
        compose.onNodeWithText("${AppLockStore.lockedCount}/${AppLockStore.lockLimit}").performClick()
        compose.onNodeWithText("Close").performClick()
        waitForText("The price was too high.")
        compose.onNodeWithText("The price was too high.").performClick()
        compose.onNodeWithText("Submit").performClick()
        compose.waitUntil(5_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); AppLockStore.reasonSubmitted }
        // get() returns a Task whose result is only filled in once the main looper runs, hence the
        // one-second idle before reading it.
        val count = FirebaseDatabase.getInstance().getReference("purchaseFeedback").child("price_too_high").get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1L, (count.result.value as Number).toLong())
    }

    @Test
    fun theSubscribersDailyGrashIsGivenOnceADayInThePlansAmount() {
        FirebaseAuth.getInstance().signInAnonymously()
        // No user is set at this point, so the test supplies a fresh profile for the day check to
        // update.
        val user = UserDetails("u", "e", 0, 0, 0, emptyMap<Any, Any>(), emptySet<Any>(), "", 1, 0, 0, 0)
        UserDataRepository.currentUserState = user
        val balance = { UserDataRepository.currentUserState!!.dailySubGrashBalance }
        // 01:00 today, so plusHours(12) gives 13:00 on the same day and counts as a repeat check
        // rather than a new day.
        val today = LocalDateTime.now().toLocalDate().atTime(1, 0)
        // Runs one day check for plan kind [kind] and waits until the balance equals [expected]:
        // 69 for kind 1 and 690 for kind 2.
        val check = { kind: Int, day: LocalDateTime, expected: Long ->
            GrashDayCheck(compose.activity.dataSyncManager, kind)(true, day)
            compose.waitUntil(5_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); balance() == expected }
        }
        check(1, today, 69L)
        // A partly spent balance: a second check on the same day must leave this 20 in place
        // instead of refilling it.
        UserDataRepository.currentUserState!!.dailySubGrashBalance = 20L // spent
        GrashDayCheck(compose.activity.dataSyncManager, 1)(true, today.plusHours(12))
        // The sleep and idle give any background write time to land before the balance is
        // compared.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(20L, balance())
        // The next day refills the balance to the plan's full 69, whatever was left over.
        check(1, today.plusDays(1), 69L)
        check(2, today.plusDays(2), 690L)
    }

    @Test
    fun aReportedMonthlyPlanGrantsItsPerksAndIsRestoredAtTheNextStart() {
        report("monthly")
        // The monthly plan sets a lock limit of 15 and tier 2.
        assertEquals("15 2", "${AppLockStore.lockLimit} ${BillingManager.planTier}")
        // Lowered by hand, so the wait after recreate() can only pass if the start restores the
        // plan.
        AppLockStore.lockLimit = 5
        BillingManager.planTier = 1
        compose.activityRule.scenario.recreate()
        compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); BillingManager.planTier == 2 }
        assertEquals(15, AppLockStore.lockLimit)
    }

    // An annual plan's perks live in companion objects, which outlast one test's app: they are put back after it.
    private val plan = Triple(BillingManager.planTier, AppLockStore.lockLimit, AppLockStore.subLockLimit)
    private val perks = listOf(BillingManager.limitsLifted, BillingManager.grassPerksActive, AppLockStore.canBlockWebsites)
    private val subGrash = AppLockStore.dailySubCachedGrash

    @After fun restorePlan() {
        BillingManager.planTier = plan.first; AppLockStore.lockLimit = plan.second; AppLockStore.subLockLimit = plan.third
        BillingManager.limitsLifted = perks[0]; BillingManager.grassPerksActive = perks[1]; AppLockStore.canBlockWebsites = perks[2]
        AppLockStore.dailySubCachedGrash = subGrash
    }

    /** Whether the home header shows a lock counter (limit/locked), which it shows for all but an annual or lifetime plan. */
    private fun counterShown() = compose.onAllNodes(SemanticsMatcher("a lock counter") { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.any { Regex("\\d+/\\d+").matches(it.text) } == true }).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theHomeHeaderShowsAnAnnualPlanAtOnceAndAfterTheNextStart() {
        // No plan yet, so the lock counter must be showing before the purchase.
        assertEquals(true, counterShown())
        report("annual")
        assertEquals(false, counterShown())
        // The tier is lowered so the recreate below must bring back tier 3 on its own.
        BillingManager.planTier = 1 // a new process, whose start restores the plan
        compose.activityRule.scenario.recreate()
        compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); BillingManager.planTier == 3 }
        assertEquals(false, counterShown())
    }

    @Test
    fun aReportedPackAddsItsGrashOnceNotAgainAtTheNextStart() {
        val before = grash()
        report("1000_grash")
        assertEquals(before + 1000, grash())
        compose.activityRule.scenario.recreate()
        // Three seconds of looper time let anything the new start does run before the balance is
        // read again; an unchanged balance shows the pack is not granted twice.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(before + 1000, grash())
    }
}
