package model

import app.grass.UiAction

/** Constants of the app picker's lambdas (PreloadDataTask, ResetAndLaunchLambda, DelayedFlagCoroutine2). */
object HomeScreenConstants {
    /** The picker's empty list of apps, before PreloadDataTask fills it (a set, as S0 makes it). */
    val initial: Set<String> = emptySet()

    /** The action DelayedFlagCoroutine2 hands on before it raises its flag for a second. */
    val message: UiAction = UiAction()
}
