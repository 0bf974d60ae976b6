/*
 * Provides one four-argument lambda with two behaviours, chosen by the constructor and stored in
 * kind. The list-item constructor builds a lazy-list item body. Given an item scope, an index, the
 * composer and a change mask, it takes the package name at that index and reads its AppInfo from
 * AppRegistry. It then emits a row with a selection box, an icon, a label, usage text, a progress
 * bar, detail text and an optional limit icon. The auth constructor handles dialog actions:
 * dismiss or cancel clears a Boolean state, and confirm runs a callback and then starts guest,
 * Google or email-link sign-in.
 */
package app.flow

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import androidx.compose.ui.Modifier as FillElement
import ui.VerticalAlignElement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import apps.*
import apps.AppRegistry
import apps.AppUtils
import app.analytics.AnalyticsLogger
import com.google.firebase.auth.ActionCodeSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.firebase.auth.FirebaseAuth
import data.EmailLinkListener
import data.GoogleSignInJob
import app.game.SignInContext
import app.game.UserDataRepository
import kotlin.jvm.internal.Lambda
import t0.*
import theme.AppColors
import ui.AuthAction
import ui.AuthActions
import ui.UiUtils

/**
 * Both modes reuse the same six stored fields with different meanings, so one field holds a
 * different type in each kind. invoke casts each field according to kind, and reading a field
 * under the wrong kind fails with ClassCastException.
 */
class AuthScreenLambda : Lambda<Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * The auth constructor sets kind to 1 and the list constructor sets it to 0. invoke sends
     * every value other than 0 down the auth path.
     */
    val kind: Int
    /**
     * Holds callbackA under kind 1 and the list of package-name strings under kind 0.
     */
    val source: Any
    /**
     * Holds the UserDataRepository under kind 1 and the SnapshotStateList of selected package
     * names under kind 0.
     */
    val selection: Any
    /**
     * Holds the Activity under kind 1 and the MutableIntState counter under kind 0.
     */
    val host: Any
    /**
     * Holds the SignInContext under kind 1. Under kind 0 it holds the constructor's flagState
     * argument, not itemsState.
     */
    val holder: Any
    /**
     * Holds the flag that DISMISS, CANCEL and sign-in touch under kind 1. Under kind 0 it holds
     * the itemsState argument, which is one of the click-handler keys.
     */
    val flagState: MutableState<*>
    /**
     * Holds the second Function0 under kind 1, which is handed on to GuestSignIn and
     * SignInCallbacks. Under kind 0 it holds the Function2 given to the click handler.
     */
    val callback: Function<*>

    /**
     * super(4) records an arity of four, matching invoke.
     */
    constructor(
        callbackA: Function0<*>,
        userRepo: UserDataRepository,
        activity: Activity,
        signIn: SignInContext,
        flag: MutableState<*>,
        callbackB: Function0<*>,
    ) : super(4) {
        kind = 1
        source = callbackA
        selection = userRepo
        host = activity
        holder = signIn
        flagState = flag
        callback = callbackB
    }

    /**
     * The last two stores cross over: itemsState goes into flagState and flagState goes into
     * holder. invoke reads the fields with exactly this placement.
     */
    constructor(
        listSource: x0.b_2,
        scope: SnapshotStateList<*>,
        colorState: MutableIntState,
        itemsState: MutableState<*>,
        biCallback: Function2<*, *, *>,
        flagState: MutableState<*>,
    ) : super(4) {
        kind = 0
        source = listSource
        selection = scope
        host = colorState
        this.flagState = itemsState
        callback = biCallback
        holder = flagState
    }

    /**
     * Returns Unit in both modes. All the work is done as effects on the composer, on the state
     * objects, or through sign-in tasks that are started here.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val result = Unit
        // These locals are named after their kind 0 roles. In the auth branch, colorState is the
        // Activity, flagState is the SignInContext, holder is the repository and biCallback is the
        // second callback.
        val listSource = source
        val flagState = holder
        val colorState = host
        val biCallback = callback
        val holder = selection
        when (kind) {
            0 -> {
                // Under kind 0 the arguments are the item scope, the item index, the composer and
                // an integer change mask from the caller.
                val boxScope = p1 as LazyItemScope
                val defaultValue = (p2 as Number).toInt()
                val composer = p3 as t0.q_2
                val changed = (p4 as Number).toInt()
                var mask0 = changed
                // If bits 6 of changed are clear, mask0 gains 4 when g returns true for the scope
                // and 2 otherwise. Bits 0x30 are filled the same way from e on the index, using 32
                // or 16.
                if ((changed and 6) == 0) {
                    mask0 = mask0 or if (composer.g(boxScope)) 4 else 2
                }
                if ((mask0 and 0x30) == 0) {
                    mask0 = mask0 or if (composer.e(defaultValue)) 32 else 16
                }
                // The body runs unless the bits under 0x93 equal exactly 0x92 and G() returns
                // true. Example: changed 0 with g and e both false gives mask0 = 2 or 16 = 0x12.
                // Then 0x12 and 0x93 is 0x12, not 0x92, so the body runs without calling G().
                val mask = (mask0 and 0x93) != 0x92 || !composer.G()
                if (mask) {
                    // The index must lie inside the list; an index out of range throws
                    // IndexOutOfBoundsException.
                    val filter = (listSource as List<String>)[defaultValue]
                    var itemsState = composer.Q()
                    val empty = t0.n_2.a
                    // The app's info is remembered as state on first composition
                    if (itemsState === empty) {
                        // The !! operator throws NullPointerException when the package name has no
                        // entry in AppRegistry.appsByPackage.
                        val value = AppRegistry.appsByPackage[filter]!!
                        itemsState = t0.e_2.O(value, t0.Q_2.f)
                        composer.l0(itemsState)
                    }
                    val items = itemsState as MutableState<*>
                    // True when the package name is in the shared selection list. It sets the
                    // indicator background and the label colour.
                    val selected = (holder as SnapshotStateList<*>).contains(filter)
                    val composed: FillElement = androidx.compose.foundation.layout.c_2.a
                    val onSelect = biCallback as Function2<*, *, *>
                    val itemFlag = flagState as MutableState<*>
                    val counter = colorState as MutableIntState
                    // These six values are the keys for the click handler, and the handler is
                    // rebuilt whenever any of them differs from the last pass. A new value that
                    // the handler must see has to be added here too.
                    val keys = arrayOf<Any?>(holder, filter, counter, this.flagState, onSelect, itemFlag)
                    var keysChanged = false
                    for (i in 0 until 6) {
                        // The Boolean or does not short-circuit, so g is called for all six keys
                        // on every pass, whatever earlier calls return.
                        keysChanged = keysChanged or composer.g(keys[i])
                    }
                    var onClick = composer.Q()
                    if (keysChanged || onClick === empty) {
                        // The handler is built from the same six values that serve as its keys.
                        onClick = C0.b_2(holder, filter, onSelect, counter, this.flagState, itemFlag)
                        composer.l0(onClick)
                    }
                    val fillMaxSize = androidx.compose.foundation.a_2.e(composed, false, null, onClick as Function0<*>, 7)
                    val spacing = 3f
                    // The modifier that carries onClick then gets the values 10 and spacing from
                    // b_2.i, and the result becomes the outermost node's modifier.
                    val column = androidx.compose.foundation.layout.b_2.i(fillMaxSize, 10f, spacing)
                    val rowArrangement = e0.i_2.g
                    val centerVertically = F0.b_2.m0
                    val centeredColumn = app.ui.layout.H_2.a(rowArrangement, centerVertically, composer, 54)
                    val columnDensity = composer.P
                    val columnLocals = composer.n()
                    val columnModifier = F0.a_2.d(column, composer)
                    val applierValue = e1.f_2.b
                    val applier = composer.a
                    if (applier !is t0.f_2) {
                        t0.e_2.I()
                    }
                    // Every layout node here follows one fixed sequence. First f0 runs, then
                    // m(applierValue) when O is true or o0 otherwise. After that come the measure
                    // policy, the locals, the hash step and the modifier, each set through a
                    // setter from e1.f_2. P, n() and the modifier are read before f0. Keep this
                    // order when adding a node, and match each opening with a later s(true).
                    composer.f0()
                    if (composer.O) composer.m(applierValue) else composer.o0()
                    val setMeasurePolicy = e1.f_2.f
                    t0.e_2.W(setMeasurePolicy, centeredColumn, composer)
                    val setLocals = e1.f_2.e
                    t0.e_2.W(setLocals, columnLocals, composer)
                    val setHash = e1.f_2.i
                    // The hash step runs when O is true or when Q() differs from the P value read
                    // before the node was opened.
                    if (composer.O || composer.Q() != columnDensity) {
                        T7.f_2.r(columnDensity, composer, columnDensity, setHash)
                    }
                    val setModifier = e1.f_2.c
                    t0.e_2.W(setModifier, columnModifier, composer)

                    // The base modifier that most inner elements extend.
                    val modifier = F0.m_2.b
                    val fill = androidx.compose.foundation.layout.c_2.a
                    val rowHeight = 55f
                    // rowHeight 55 sets the height of this second node, the icon frame and the
                    // text column, so changing it resizes all three.
                    val progressRow = androidx.compose.foundation.layout.c_2.d(rowHeight, fill)
                    val progressFrame = app.ui.layout.H_2.a(rowArrangement, centerVertically, composer, 54)
                    val progressDensity = composer.P
                    val progressLocals = composer.n()
                    val progressModifier = F0.a_2.d(progressRow, composer)
                    if (applier !is t0.f_2) {
                        t0.e_2.I()
                    }
                    composer.f0()
                    if (composer.O) composer.m(applierValue) else composer.o0()
                    t0.e_2.W(setMeasurePolicy, progressFrame, composer)
                    t0.e_2.W(setLocals, progressLocals, composer)
                    if (composer.O || composer.Q() != progressDensity) {
                        T7.f_2.r(progressDensity, composer, progressDensity, setHash)
                    }
                    t0.e_2.W(setModifier, progressModifier, composer)

                    val startArrangement = e0.i_2.a
                    val top = F0.b_2.l0
                    // The third node uses e0.i_2.a and F0.b_2.l0 with 0 instead of 54. It holds
                    // the indicator box, the icon, the 7 gap and the text column.
                    val contentRow = app.ui.layout.H_2.a(startArrangement, top, composer, 0)
                    val contentDensity = composer.P
                    val contentLocals = composer.n()
                    val contentModifier = F0.a_2.d(modifier, composer)
                    if (applier !is t0.f_2) {
                        t0.e_2.I()
                    }
                    composer.f0()
                    if (composer.O) composer.m(applierValue) else composer.o0()
                    t0.e_2.W(setMeasurePolicy, contentRow, composer)
                    t0.e_2.W(setLocals, contentLocals, composer)
                    if (composer.O || composer.Q() != contentDensity) {
                        T7.f_2.r(contentDensity, composer, contentDensity, setHash)
                    }
                    t0.e_2.W(setModifier, contentModifier, composer)

                    // Selection indicator: bordered box whose background follows the selected state
                    val alignedBox = androidx.compose.foundation.layout.c_2.i(22f, VerticalAlignElement(centerVertically))
                    // The 22-size indicator is clipped three times with the same radius-90 shape
                    // and bordered at width 1 in AppColors.border, with spacing applied around it
                    // before the fill colour.
                    val cornerRadius = 90f
                    val fancyBtnModifier = androidx.compose.foundation.a_2.a(
                        androidx.work.D_2.s(
                            androidx.compose.foundation.layout.b_2.h(
                                spacing,
                                n8.d_2.g(
                                    androidx.work.D_2.s(alignedBox, UiUtils.roundedShape(cornerRadius, composer, 0)),
                                    1f,
                                    AppColors.border,
                                    UiUtils.roundedShape(cornerRadius, composer, 0),
                                ),
                            ),
                            UiUtils.roundedShape(cornerRadius, composer, 0),
                        ),
                        if (selected) AppColors.selectedBackground else AppColors.background,
                        M0.J_2.a,
                    )
                    val box = e0.n_2.e(F0.b_2.a, false)
                    val boxStep2 = composer.P
                    val boxStep3 = composer.n()
                    val boxModifier = F0.a_2.d(fancyBtnModifier, composer)
                    if (applier !is t0.f_2) {
                        t0.e_2.I()
                    }
                    composer.f0()
                    if (composer.O) composer.m(applierValue) else composer.o0()
                    t0.e_2.W(setMeasurePolicy, box, composer)
                    t0.e_2.W(setLocals, boxStep3, composer)
                    if (composer.O || composer.Q() != boxStep2) {
                        T7.f_2.r(boxStep2, composer, boxStep2, setHash)
                    }
                    t0.e_2.W(setModifier, boxModifier, composer)
                    // The indicator box has no children, so it is closed right after its modifier
                    // is set.
                    composer.s(true)

                    // Each branch is wrapped in its own c0 call with a distinct key and ends with
                    // s(false), so both branches leave the call sequence balanced.
                    if (AppRegistry.usePlaceholderIcons) {
                        composer.c0(1120698538)
                        // Only placeholder mode puts a 7-wide spacer before the icon. Both
                        // branches are followed by the same 7 gap.
                        e0.b_2.a(androidx.compose.foundation.layout.c_2.m(7f, modifier), composer)
                        AppIconViews.placeholderIcon(
                            null, rowHeight, 0, items.value as AppInfo,
                            AppColors.placeholder, false, 0L, composer, 4144, 101,
                        )
                        composer.s(false)
                    } else {
                        composer.c0(1120698771)
                        val iconSize = androidx.compose.foundation.layout.c_2.i(rowHeight, modifier)
                        val iconRadius = 9f
                        val iconFrame = androidx.work.D_2.s(iconSize, UiUtils.roundedShape(iconRadius, composer, 0))
                        val iconBox = e0.n_2.e(F0.b_2.e, false)
                        val iconDensity = composer.P
                        val iconLocals = composer.n()
                        val iconModifier = F0.a_2.d(iconFrame, composer)
                        if (applier !is t0.f_2) {
                            t0.e_2.I()
                        }
                        composer.f0()
                        if (composer.O) composer.m(applierValue) else composer.o0()
                        t0.e_2.W(setMeasurePolicy, iconBox, composer)
                        t0.e_2.W(setLocals, iconLocals, composer)
                        if (composer.O || composer.Q() != iconDensity) {
                            T7.f_2.r(iconDensity, composer, iconDensity, setHash)
                        }
                        t0.e_2.W(setModifier, iconModifier, composer)
                        val iconBitmap: Bitmap = (items.value as AppInfo).icon
                        // The image is 40 in size with an inset of 5 inside the 55 frame. It is
                        // clipped with the same radius-9 shape as the frame and has an empty
                        // content description.
                        u8.b_2.e(
                            M0.g_2(iconBitmap), "",
                            androidx.compose.foundation.layout.c_2.i(
                                40f,
                                androidx.compose.foundation.layout.b_2.h(
                                    5f,
                                    androidx.work.D_2.s(modifier, UiUtils.roundedShape(iconRadius, composer, 0)),
                                ),
                            ),
                            null, composer, 56, 248,
                        )
                        // Two closes: s(true) ends the icon frame node and s(false) ends the
                        // c0(1120698771) group.
                        composer.s(true)
                        composer.s(false)
                    }
                    val gap = 7f
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.m(gap, modifier), composer)

                    // Label, usage and detail texts
                    val textColumnHeight = androidx.compose.foundation.layout.c_2.d(rowHeight, modifier)
                    // The text column holds the title row, the optional usage row and the bar row,
                    // and the detail text sits inside the bar row.
                    val textColumn = e0.r_2.a(e0.i_2.e, F0.b_2.o0, composer, 6)
                    val textColumnDensity = composer.P
                    val textColumnLocals = composer.n()
                    val textColumnModifier = F0.a_2.d(textColumnHeight, composer)
                    if (applier !is t0.f_2) {
                        t0.e_2.I()
                    }
                    composer.f0()
                    if (composer.O) composer.m(applierValue) else composer.o0()
                    t0.e_2.W(setMeasurePolicy, textColumn, composer)
                    t0.e_2.W(setLocals, textColumnLocals, composer)
                    if (composer.O || composer.Q() != textColumnDensity) {
                        T7.f_2.r(textColumnDensity, composer, textColumnDensity, setHash)
                    }
                    t0.e_2.W(setModifier, textColumnModifier, composer)

                    val titleRow = app.ui.layout.H_2.a(rowArrangement, top, composer, 6)
                    val titleDensity = composer.P
                    val titleLocals = composer.n()
                    val titleModifier = F0.a_2.d(modifier, composer)
                    if (applier !is t0.f_2) {
                        t0.e_2.I()
                    }
                    composer.f0()
                    if (composer.O) composer.m(applierValue) else composer.o0()
                    t0.e_2.W(setMeasurePolicy, titleRow, composer)
                    t0.e_2.W(setLocals, titleLocals, composer)
                    if (composer.O || composer.Q() != titleDensity) {
                        T7.f_2.r(titleDensity, composer, titleDensity, setHash)
                    }
                    t0.e_2.W(setModifier, titleModifier, composer)
                    // The label uses AppColors.accent when selected and M0.u_2.d otherwise, at
                    // size 15.
                    r0.s0_2.b(
                        (items.value as AppInfo).label, null,
                        if (!selected) M0.u_2.d else AppColors.accent,
                        Q3.a_2.I(15), null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null,
                        composer, 3072, 3120, 120818,
                    )
                    composer.s(true)

                    // UiUtils.percentOf is applied to AppRegistry.totalUsage and this app's usage,
                    // then capped at 100 by UiUtils.atMost.
                    val progress = UiUtils.atMost(100.0f, UiUtils.percentOf(AppRegistry.totalUsage, (items.value as AppInfo).usage))
                    composer.c0(-730185273)
                    // The usage row appears only for a positive value. When the value is 0 or
                    // below, the c0(-730185273) call still runs and s(false) still closes it, so
                    // the call sequence stays balanced either way.
                    if (progress > 0.0f) {
                        val usageRow = app.ui.layout.H_2.a(startArrangement, centerVertically, composer, 48)
                        val usageDensity = composer.P
                        val usageLocals = composer.n()
                        val usageModifier = F0.a_2.d(modifier, composer)
                        if (applier !is t0.f_2) {
                            t0.e_2.I()
                        }
                        composer.f0()
                        if (composer.O) composer.m(applierValue) else composer.o0()
                        t0.e_2.W(setMeasurePolicy, usageRow, composer)
                        t0.e_2.W(setLocals, usageLocals, composer)
                        if (composer.O || composer.Q() != usageDensity) {
                            T7.f_2.r(usageDensity, composer, usageDensity, setHash)
                        }
                        t0.e_2.W(setModifier, usageModifier, composer)
                        r0.s0_2.b(
                            UiUtils.formatDuration((items.value as AppInfo).usage), null,
                            if (AppUtils.hasLimit((items.value as AppInfo).limit)) M0.u_2.d else AppColors.accent,
                            Q3.a_2.I(12), null, s1.y_2.X, null, 0L, null, null, 0L, 2, false, 1, 0, null, null,
                            composer, 199680, 3120, 120786,
                        )
                        composer.s(true)
                    }
                    composer.s(false)

                    val barRow = app.ui.layout.H_2.a(startArrangement, centerVertically, composer, 48)
                    val barDensity = composer.P
                    val barLocals = composer.n()
                    val barRowModifier = F0.a_2.d(modifier, composer)
                    if (applier !is t0.f_2) {
                        t0.e_2.I()
                    }
                    composer.f0()
                    if (composer.O) composer.m(applierValue) else composer.o0()
                    t0.e_2.W(setMeasurePolicy, barRow, composer)
                    t0.e_2.W(setLocals, barLocals, composer)
                    if (composer.O || composer.Q() != barDensity) {
                        T7.f_2.r(barDensity, composer, barDensity, setHash)
                    }
                    t0.e_2.W(setModifier, barRowModifier, composer)
                    val barModifier = androidx.compose.foundation.layout.c_2.i(gap, modifier)
                    // The progress lambda is keyed only on items. It is rebuilt when that state
                    // object changes, or when the stored value is the empty marker t0.n_2.a.
                    val itemsChanged = composer.g(items)
                    var progressOf = composer.Q()
                    if (itemsChanged || progressOf === empty) {
                        progressOf = f1.P_2(8, items)
                        composer.l0(progressOf)
                    }
                    n8.m_2.a(barModifier, progressOf as Function1<*, *>, composer, 6)
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.m(spacing, modifier), composer)
                    // The detail text lives inside the bar-row node, after the bar and a spacer of
                    // size spacing.
                    r0.s0_2.b(
                        AppUtils.formatDetail((items.value as AppInfo).detail), null, M0.u_2.d,
                        Q3.a_2.I(12), null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null,
                        composer, 3456, 3120, 120818,
                    )
                    // These three s(true) calls close, in order, the bar row, the text column and
                    // the third node.
                    composer.s(true)
                    composer.s(true)
                    composer.s(true)
                    composer.c0(-954933728)
                    // The limit icon is drawn only when hasLimit is true, with a tint derived from
                    // AppColors.accent and 0.35, inside the c0(-954933728) call.
                    if (AppUtils.hasLimit((items.value as AppInfo).limit)) {
                        val limitIcon = C.d_2.L(2131230983, composer, 0)
                        val tint = M0.u_2.b(AppColors.accent, 0.35f)
                        r0.s_2.a(
                            limitIcon, "",
                            androidx.compose.foundation.layout.b_2.h(
                                2f,
                                androidx.compose.foundation.layout.c_2.i(23f, modifier),
                            ),
                            tint, composer, 440, 0,
                        )
                    }
                    // s(false) ends the limit-icon call. The two s(true) calls then close the
                    // 55-high row and the outermost node, balancing every node opened above.
                    composer.s(false); composer.s(true); composer.s(true)
                } else {
                    // Taken when the mask check fails, so no part of the item is emitted on this
                    // pass.
                    composer.V()
                }
            }

            else -> {
                // Under kind 1 the arguments are the AuthAction, an integer choosing Google (0) or
                // email link (any other value), the entered username and the email.
                val boxScopeInstance = p1 as AuthAction
                val fifthParam = (p2 as Number).toInt()
                val username = p3 as String
                val email = p4 as String
                val flag = this.flagState

                // DISMISS and CANCEL both only set the flag to false. Any action other than these
                // and CONFIRM does nothing.
                if (boxScopeInstance == AuthActions.DISMISS) {
                    (flag as MutableState<Boolean>).value = false
                } else if (boxScopeInstance == AuthActions.CONFIRM) {
                    (listSource as Function0<*>).invoke()
                    // callbackA runs before any sign-in starts, on every path. The static
                    // isSignedIn flag, not an argument, selects the guest path.
                    val signInUseCase = UserDataRepository.isSignedIn

                    val timeoutCallback = biCallback as Function0<*>
                    val callbackPlaceHolder = colorState as Activity
                    if (signInUseCase) {
                        // Guest login: the entered name is checked against the stored guest password
                        UserDataRepository.isSignedIn = false
                        val repo = holder as UserDataRepository
                        // GuestSignIn gets the repository, the Activity, the second callback and
                        // the flag, and is passed to the listener that runs when the read
                        // completes.
                        val auth = GuestSignIn(repo, callbackPlaceHolder, timeoutCallback, flag)
                        Log.d("ContentValues", "DBLog: checking password")
                        // The read is asynchronous, so invoke returns before any result arrives.
                        repo.database
                            .getReference("guest_password")
                            .get()
                            .addOnCompleteListener(GuestPasswordListener(callbackPlaceHolder, username, auth))
                    } else {
                        val signInContext = flagState as SignInContext

                        // Zero selects Google sign-in; any other value selects the email link.
                        if (fifthParam == 0) {
                            AnalyticsLogger.log(callbackPlaceHolder, "Google sign in initiating", "MainAppView")
                            // SignInCallbacks gets mode tag 0 here and 1 in the email branch.
                            val onResult = SignInCallbacks(timeoutCallback, flag, 0)
                            // A new CoroutineScope on Dispatchers.Main is made for each attempt
                            // and is not stored, so nothing here can cancel the job.
                            CoroutineScope(Dispatchers.Main).launch(
                                block = GoogleSignInJob(signInContext, username, onResult),
                            )
                        } else {
                            AnalyticsLogger.log(callbackPlaceHolder, "Email sign in initiating", "MainAppView")
                            val onResult = SignInCallbacks(timeoutCallback, flag, 1)
                            // Firebase email-link sign-in requires the code to be handled in the
                            // app. setHandleCodeInApp(true) meets that rule, so the
                            // canHandleCodeInApp check below passes with these settings.
                            val mLogin = ActionCodeSettings.newBuilder()
                            mLogin.setUrl("http://touchgrass.example/")
                            mLogin.setHandleCodeInApp(true)
                            mLogin.setAndroidPackageName("com.example.touchgrass", true, null)
                            val settings = mLogin.build()
                            val firebaseAuth = FirebaseAuth.getInstance()
                            // An empty email makes require throw IllegalArgumentException out of
                            // invoke. By then callbackA has run and the analytics event has been
                            // logged, but no email has been sent.
                            require(email.isNotEmpty()) { "Given String is empty or null" }
                            if (!settings.canHandleCodeInApp()) {
                                throw IllegalArgumentException(
                                    "You must set canHandleCodeInApp in your ActionCodeSettings to true for Email-Link Sign-in.",
                                )
                            }
                            // Sending is asynchronous. EmailLinkListener gets the context, email,
                            // username, callbacks and mode 1 once the send task completes.
                            firebaseAuth.sendSignInLinkToEmail(email, settings)
                                .addOnCompleteListener(
                                    EmailLinkListener(signInContext, email, username, onResult, 1)
                                )
                        }
                    }
                } else if (boxScopeInstance == AuthActions.CANCEL) {
                    (flag as MutableState<Boolean>).value = false
                }
            }
        }
        return result
    }
}
