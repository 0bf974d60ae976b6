package model

import apps.AppRegistry
import app.grass.CheckStage
import app.grass.CheckStages
import app.grass.UiAction

/** Constants of the app picker's lambdas (PreloadDataTask, ResetAndLaunchLambda, DelayedFlagCoroutine2, FilterStateLambda). */
object HomeScreenConstants {
    /** The picker's empty list of apps, before PreloadDataTask fills it (a set, as S0 makes it). */
    val initial: Set<String> = emptySet()

    /** The action DelayedFlagCoroutine2 hands on before it raises its flag for a second. */
    val message: UiAction = UiAction()

    /**
     * FilterStateLambda's two photo-check results: those that unlock the checked app (approved,
     * skipped; LockScreenContent shows its Unlock button for both), after which its list is emptied
     * ([initial]); for any other status it gets the picker's apps as PreloadDataTask loads them.
     */
    val user: CheckStage get() = CheckStages.Approved
    val companion: CheckStage get() = CheckStages.Skipped
    val ruleRegistry: Set<String> get() = AppRegistry.appPackages.toSet()
}
