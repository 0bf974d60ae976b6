package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.card.Navigator
import app.game.UserDataRepository
import app.game.VerificationState
import app.grass.AchievementCatalog
import app.grass.LoadState
import app.grass.SnoozePresets
import app.lock.AppLockStore

/**
 * Runs when a photo check has its answer: the screen gets the result, and a verified touch (already
 * counted by recordTouchResult) updates the streak, earns the achievements whose targets it
 * reached (with their Gra$h rewards) and is saved.
 */
class VerificationFinishHandler(
    private val sessionStore: AppLockStore,
    private val verificationStatus: MutableState<LoadState>,
    private val database: UserDataRepository,
    private val retryCounter: MutableIntState,
    private val submittedState: MutableState<Boolean>,
    private val optionsState: MutableState<List<Any>>,
    private val selectedOption: MutableState<Any?>,
    private val otherText: MutableState<Any?>,
    private val uploadState: MutableState<Any?>,
    private val imageState: MutableState<Any?>,
    private val navigator: Navigator,
    private val verificationResult: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        val status = VerificationState.statusLiveData.value
        verificationResult.value = status
        if (status != SnoozePresets.VERIFIED) return
        retryCounter.intValue = 0
        sessionStore.saveStreak()
        val goals = AchievementCatalog.dailyGoals.map { it.key to it.reward } +
            AchievementCatalog.milestones.map { it.key to it.reward } +
            AchievementCatalog.consistencyAchievements.map { it.key to it.reward }
        for ((key, reward) in goals) {
            if (AchievementCatalog.getProgress(key) >= 100f && AppLockStore.earnedAchievements.add(key)) {
                AppLockStore.pendingAchievements.add(key)
                if (reward > 0) database.addGrash(true, reward.toLong(), true, false) {}
            }
        }
        sessionStore.saveState("touch grass verified")
    }
}
