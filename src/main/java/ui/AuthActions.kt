package ui

import app.grass.SnoozePresets

/** What the sign-in screen hands its handler (AuthScreenLambda kind 1). */
typealias AuthAction = app.grass.UiAction

object AuthActions {
    /** Sign in with the entered username (and email, in email mode). */
    @JvmField val CONFIRM: AuthAction = SnoozePresets.Confirm
    /** The screen's back bar. */
    @JvmField val DISMISS: AuthAction = SnoozePresets.defaultRule
    /** Continue, when already signed in. */
    @JvmField val CANCEL: AuthAction = SnoozePresets.actionDismiss
}
