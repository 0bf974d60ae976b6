/*
 * A two-argument function object whose kind field picks one of three behaviours for the captured
 * value. Kind 8 builds a themed status screen with its own text and enabled state plus a
 * StartServiceEffect. Kind 10 finishes an email sign-in on a MainActivity. Kind 11 draws a
 * dismissable overlay holding a sheet of six icon-and-label rows. For kinds 8 and 11, p1 is a
 * t0.q_2 and p2 a number whose bits decide whether any content is emitted; for kind 10 they are
 * the email and person name strings. Each branch casts captured without checking, so its type must
 * match the kind, and every call returns Unit.
 */
package D0

import android.widget.Toast
import com.calbetix.touchgrass.misc.StartServiceFromNotification
import com.calbetix.touchgrass.ui.MainActivity
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.unit.dp
import notification.ModifierUtils
import notification.StartServiceEffect
import notification.StatusContent
import theme.AppColors
import r0.s0_2
import app.flow.NoOpAction as ScreenClickHandlers
import app.flow.CanvasDrawLambda as ScreenComposables
import app.game.UserDataRepository as LoginFlags
import session.SessionStore
import t0.*
import t0.Q_2
import androidx.compose.runtime.MutableState
import theme.Theme

/**
 * Extends Lambda with arity 2 and also implements the (Any?, Any?) -> Any? function type, so an
 * instance can be passed wherever such a function is expected; captured and kind are set once at
 * construction and exposed as plain JVM fields.
 */
class D_2(@JvmField val captured: Any?, @JvmField val kind: Int) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Dispatch on kind; values other than 8, 10 and 11 match no branch and fall through to the
        // final return Unit.
        when (kind) {
            8 -> {
                val inner = p1 as t0.q_2
                // Content is emitted unless (p2 and 0xb) equals 2 and G() is also true. For
                // example, p2 = 2 gives 2 and 11 = 2, so G() is consulted; p2 = 3 gives 3 and 11 =
                // 3, so emission happens without calling G(). When both conditions hold, only V()
                // at 76 runs.
                if (((p2 as Number).toInt() and 0xb) != 2 || !inner.G()) {
                    // When the value from Q() is the n_2.a object, a new state starting at
                    // "Starting service" is made by e_2.O and passed to l0; otherwise the object
                    // from Q() is used as it is.
                    var rememberedText: Any? = inner.Q()
                    if (rememberedText === t0.n_2.a) {
                        rememberedText =
                            t0.e_2.O("Starting service", Q_2.f)
                        inner.l0(rememberedText)
                    }
                    // The unchecked cast assumes the object read at 30 or built at 32 is a
                    // MutableState<String>; the enabled flag below follows the same read, build
                    // and store pattern and starts at false.
                    val buttonText = rememberedText as MutableState<String>
                    var rememberedEnabled: Any? = inner.Q()
                    if (rememberedEnabled === t0.n_2.a) {
                        rememberedEnabled =
                            t0.e_2.O(false, Q_2.f)
                        inner.l0(rememberedEnabled)
                    }
                    val enabled = rememberedEnabled as MutableState<Boolean>
                    // Runs AppTheme with a content block from B0.e_2.b that wraps StatusContent.
                    // StatusContent receives the same enabled and buttonText state objects that
                    // the effect at 65 gets, so both work on one shared pair of states.
                    Theme.AppTheme(
                        false,
                        B0.e_2.b(
                            43218233,
                            StatusContent(
                                enabled,
                                buttonText,
                                0
                            ),
                            inner
                        ),
                        inner,
                        0x00000030,
                        0x00000001
                    )
                    // The g() results for buttonText, enabled and the captured
                    // StartServiceFromNotification are OR'd together, so a true for any one of the
                    // three makes invalid true.
                    var invalid: Boolean = inner.g(buttonText)
                    invalid = invalid or inner.g(enabled)
                    // Kind 8 must be built with a StartServiceFromNotification. Any other captured
                    // type throws ClassCastException here, after AppTheme has already run.
                    val it = captured as StartServiceFromNotification
                    invalid = invalid or inner.g(it)
                    var rememberedEffect: Any? = inner.Q()
                    // A new StartServiceEffect is built from the captured object and the same two
                    // states, with null as its last argument. It replaces the stored one when
                    // invalid is true or when Q() gives n_2.a; otherwise the stored effect is
                    // reused.
                    if (invalid || rememberedEffect === t0.n_2.a) {
                        rememberedEffect = StartServiceEffect(
                            it,
                            buttonText,
                            enabled,
                            null
                        )
                        inner.l0(rememberedEffect)
                    }
                    // The effect is handed to e_2.f with Unit as the other argument, which stays
                    // the same on every call; only the effect object itself can differ between
                    // calls.
                    t0.e_2.f(rememberedEffect as (Any?, Any?) -> Any?, Unit, inner)
                    return Unit
                }
                // Reached only when (p2 and 0xb) is 2 and G() is true; V() runs and no theme or
                // effect is produced on this call.
                inner.V()
                return Unit
            }

            // Completes an email sign-in. p1 is the email, p2 the person name, and captured must
            // be a MainActivity, or the cast at 88 throws.
            10 -> {
                val email = p1 as String
                val personName = p2 as String

                SessionStore.signInState
                // signInState is replaced with a new androidx.lifecycle.D_2 built from 1 before
                // any other step, so the new value is already in place even if a later step
                // throws.
                SessionStore.signInState = androidx.lifecycle.D_2(1)

                // Saves the email and name together with the LoginFlags.isTester value as read at
                // this moment.
                app.util.AppUtils.saveUserCredentials(
                    captured as MainActivity,
                    email,
                    personName,
                    LoginFlags.isTester
                )

                // Both pending fields are reset only after the credentials have been saved, so an
                // exception from saveUserCredentials leaves them as they were.
                MainActivity.pendingEmail = ""
                MainActivity.pendingSignInKey = ""

                // The long toast shows the person name, not the email, with captured used as the
                // Context.
                Toast.makeText(
                    captured, "Signed in as $personName", Toast.LENGTH_LONG
                ).show()

                // Logs the same name through AnalyticsLogger under the tag "MainActivity".
                app.analytics.AnalyticsLogger.log(
                    captured,
                    "Signed in with email as $personName",
                    "MainActivity"
                )

                return Unit
            }

            // Overlay for the MutableState<Boolean> held in captured. The p2 test is the same as
            // in kind 8: V() runs when it holds, and otherwise the full layout is emitted.
            11 -> {
                val composer = p1 as t0.q_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.V()
                } else {
                    // Full-screen overlay that closes on click, holding a sheet with six icon rows
                    val base = F0.m_2.b
                    // fillMaxSize, AppColors.Scrim and rectangleShape are combined through a_2.a
                    // into the backdrop modifier; the click handler is added on top of it at 128.
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    val scrimColor = AppColors.Scrim
                    val rectangleShape = M0.J_2.a
                    val scrimModifier = androidx.compose.foundation.a_2.a(fillMaxSize, scrimColor, rectangleShape)
                    val visibleState = captured as MutableState<Boolean>
                    val stateChanged = composer.g(visibleState)
                    var onDismiss = composer.Q()
                    // The dismiss lambda closes over visibleState. It is rebuilt only when
                    // g(visibleState) is true or when Q() gives n_2.a; otherwise the stored lambda
                    // is reused.
                    if (stateChanged || onDismiss === t0.n_2.a) {
                        onDismiss = { visibleState.value = false }
                        composer.l0(onDismiss)
                    }
                    // A tap on the backdrop runs onDismiss, which sets visibleState to false. The
                    // sheet at 157 gets a separate handler, unitAction0.
                    val overlayModifier = ModifierUtils.noRippleClickable(scrimModifier, onDismiss as () -> Unit)
                    // Measure policy for the outer box, from e0.n_2.e with F0.b_2.Y and false.
                    val boxPolicy = e0.n_2.e(F0.b_2.Y, false)
                    // P, n() and the F0.a_2.d result are all read before f0 and applied after it.
                    // Every later node in this branch uses the same read-then-apply order.
                    val boxKeyHash = composer.P
                    val boxLocals = composer.n()
                    val boxModifier = F0.a_2.d(overlayModifier, composer)
                    val nodeFactory = e1.f_2.b
                    val applier = composer.a
                    // When composer.a is not an f_2, e_2.I() runs before the node is started; each
                    // of the nine node starts below repeats this check.
                    if (applier !is t0.f_2<*>) {
                        t0.e_2.I()
                    }
                    // Opens the box node; everything up to the last s(true) at 527 is nested
                    // inside it.
                    composer.f0()
                    // Exactly one of m(nodeFactory) or o0() runs, depending on O; every node here
                    // makes the same choice.
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = e1.f_2.f
                    // The policy, the locals, the key hash and the modifier are applied to the
                    // node in that order through the e1.f_2 setters.
                    t0.e_2.W(setMeasurePolicy, boxPolicy, composer)
                    val setLocals = e1.f_2.e
                    t0.e_2.W(setLocals, boxLocals, composer)
                    val setKeyHash = e1.f_2.i
                    // The key hash is passed to T7.f_2.r only when O is true or Q() differs from
                    // the hash read at 130.
                    if (composer.O || composer.Q() != boxKeyHash) {
                        T7.f_2.r(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    val setModifier = e1.f_2.c
                    t0.e_2.W(setModifier, boxModifier, composer)

                    val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
                    val sheetCorner = 15f
                    // The sheet spans the full width, has only its top corners rounded by 15f, and
                    // uses AppColors.SheetBackground with unitAction0 as its own click handler.
                    val sheetModifier = ModifierUtils.noRippleClickable(
                        androidx.compose.foundation.a_2.a(
                            androidx.work.D_2.s(fillMaxWidth, androidx.compose.foundation.shape.RoundedCornerShape(topStart = sheetCorner.dp, topEnd = sheetCorner.dp)),
                            AppColors.SheetBackground,
                            rectangleShape
                        ),
                        ScreenClickHandlers.unitAction0
                    )
                    val smallPadding = 5f
                    // smallPadding (5f) pads the sheet, sizes the spacer above the title and pads
                    // the badge backgrounds in rows five and six.
                    val sheetPadded = androidx.compose.foundation.layout.b_2.h(smallPadding, sheetModifier)
                    val arrangementTop = e0.i_2.c
                    val alignStart = F0.b_2.o0
                    // The sheet and the list at 203 are both built from arrangementTop and
                    // alignStart through e0.r_2.a.
                    val sheetPolicy = e0.r_2.a(arrangementTop, alignStart, composer, 0)
                    val sheetKeyHash = composer.P
                    val sheetLocals = composer.n()
                    val sheetMaterialized = F0.a_2.d(sheetPadded, composer)
                    if (applier !is t0.f_2<*>) {
                        t0.e_2.I()
                    }
                    // Starts the sheet node as a child of the box; it stays open until the s(true)
                    // at 526.
                    composer.f0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    t0.e_2.W(setMeasurePolicy, sheetPolicy, composer)
                    t0.e_2.W(setLocals, sheetLocals, composer)
                    if (composer.O || composer.Q() != sheetKeyHash) {
                        T7.f_2.r(sheetKeyHash, composer, sheetKeyHash, setKeyHash)
                    }
                    t0.e_2.W(setModifier, sheetMaterialized, composer)
                    // A 5f spacer above the title, built by c_2.d on base.
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.d(smallPadding, base), composer)
                    MainActivity.displayName
                    // The title text comes from a_2.o, given a resource id and the text
                    // "getString(...)".
                    val title = com.google.android.gms.internal.ads.a_2.o(2131951872, "getString(...)")
                    val accentColor = AppColors.Accent
                    // The title is drawn in accentColor at size 17. Its titleWeight is reused by
                    // all six row labels, which are drawn in labelColor at size 14.
                    val titleSize = Q3.a_2.I(17)
                    val titleWeight = s1.y_2.Z
                    s0_2.b(
                        title, null, accentColor, titleSize, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 199680, 0, 131026
                    )
                    // spacing (7f) sets the gap under the title, the padding around each row, and
                    // the corner radius of every row and icon background, so changing it moves all
                    // three together.
                    val spacing = 7f
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.d(spacing, base), composer)
                    // The list is clipped with sheetCorner (15f), the same value as the sheet's
                    // top corners, and filled with cardColor.
                    val listClip = androidx.work.D_2.s(base, ModifierUtils.cornerShape(sheetCorner, composer, 0))
                    val cardColor = AppColors.CardBackground
                    val listModifier = androidx.compose.foundation.a_2.a(listClip, cardColor, rectangleShape)
                    val listPolicy = e0.r_2.a(arrangementTop, alignStart, composer, 0)
                    val listKeyHash = composer.P
                    val listLocals = composer.n()
                    val listMaterialized = F0.a_2.d(listModifier, composer)
                    if (applier !is t0.f_2<*>) {
                        t0.e_2.I()
                    }
                    // Opens the list column; it is closed by the second s(true) at 524, after all
                    // six rows.
                    composer.f0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    t0.e_2.W(setMeasurePolicy, listPolicy, composer)
                    t0.e_2.W(setLocals, listLocals, composer)
                    if (composer.O || composer.Q() != listKeyHash) {
                        T7.f_2.r(listKeyHash, composer, listKeyHash, setKeyHash)
                    }
                    t0.e_2.W(setModifier, listMaterialized, composer)

                    // Each row has full width, corners from spacing, a cardColor background and
                    // then 7f padding; rows two to six repeat this chain.
                    val firstRowModifier = androidx.compose.foundation.layout.b_2.h(
                        spacing,
                        androidx.compose.foundation.a_2.a(
                            androidx.work.D_2.s(fillMaxWidth, ModifierUtils.cornerShape(spacing, composer, 0)),
                            cardColor,
                            rectangleShape
                        )
                    )
                    val centerVertically = F0.b_2.m0
                    val arrangementStart = e0.i_2.a
                    // Every row uses arrangementStart and centerVertically from H_2.a with the
                    // same 48 argument.
                    val firstRowPolicy = app.ui.layout.H_2.a(arrangementStart, centerVertically, composer, 48)
                    val firstRowKeyHash = composer.P
                    val firstRowLocals = composer.n()
                    val firstRowMaterialized = F0.a_2.d(firstRowModifier, composer)
                    if (applier !is t0.f_2<*>) {
                        t0.e_2.I()
                    }
                    composer.f0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    t0.e_2.W(setMeasurePolicy, firstRowPolicy, composer)
                    t0.e_2.W(setLocals, firstRowLocals, composer)
                    if (composer.O || composer.Q() != firstRowKeyHash) {
                        T7.f_2.r(firstRowKeyHash, composer, firstRowKeyHash, setKeyHash)
                    }
                    t0.e_2.W(setModifier, firstRowMaterialized, composer)
                    // The icon comes from C.d_2.L with a resource id. Its background is
                    // accentColor passed with 0.12f through M0.u_2.b, inside a clip rounded by
                    // spacing.
                    val firstIcon = C.d_2.L(2131230983, composer, 0)
                    val iconTint = AppColors.IconTint
                    val firstIconBackground = androidx.compose.foundation.a_2.a(
                        androidx.work.D_2.s(base, ModifierUtils.cornerShape(spacing, composer, 0)),
                        M0.u_2.b(accentColor, 0.12f),
                        rectangleShape
                    )
                    // Icons in rows one to three use 7.5f padding and size 25f; row four uses 9f
                    // and 22f instead.
                    val iconPadding = 7.5f
                    val firstIconPadded = androidx.compose.foundation.layout.b_2.h(iconPadding, firstIconBackground)
                    val iconSize = 25f
                    // Each icon is drawn with an empty content description and iconTint.
                    r0.s_2.a(
                        firstIcon, "", androidx.compose.foundation.layout.c_2.i(iconSize, firstIconPadded), iconTint,
                        composer, 56, 0
                    )
                    // A 10f textGap spacer from c_2.m separates every icon or badge from its
                    // label.
                    val textGap = 10f
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.m(textGap, base), composer)
                    // The label comes from s7.D_2.D().getString. The !! on each label throws
                    // NullPointerException if that call returns null.
                    val firstLabel = s7.D_2.D().getString(2131952173)
                    val labelColor = M0.u_2.e
                    val firstLabelSize = Q3.a_2.I(14)
                    s0_2.b(
                        firstLabel!!, null, labelColor, firstLabelSize, null, titleWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 200064, 0, 131026
                    )
                    // Closes the first row, pairing with its f0 at 240; each row ends with exactly
                    // one s(true).
                    composer.s(true)

                    val secondRowModifier = androidx.compose.foundation.layout.b_2.h(
                        spacing,
                        androidx.compose.foundation.a_2.a(
                            androidx.work.D_2.s(fillMaxWidth, ModifierUtils.cornerShape(spacing, composer, 0)),
                            cardColor,
                            rectangleShape
                        )
                    )
                    val secondRowPolicy = app.ui.layout.H_2.a(arrangementStart, centerVertically, composer, 48)
                    val secondRowKeyHash = composer.P
                    val secondRowLocals = composer.n()
                    val secondRowMaterialized = F0.a_2.d(secondRowModifier, composer)
                    if (applier !is t0.f_2<*>) {
                        t0.e_2.I()
                    }
                    composer.f0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    t0.e_2.W(setMeasurePolicy, secondRowPolicy, composer)
                    t0.e_2.W(setLocals, secondRowLocals, composer)
                    if (composer.O || composer.Q() != secondRowKeyHash) {
                        T7.f_2.r(secondRowKeyHash, composer, secondRowKeyHash, setKeyHash)
                    }
                    t0.e_2.W(setModifier, secondRowMaterialized, composer)
                    // Row two repeats row one with its own drawable and label ids, building the
                    // icon modifier inline.
                    r0.s_2.a(
                        C.d_2.L(2131230982, composer, 0), "",
                        androidx.compose.foundation.layout.c_2.i(
                            iconSize,
                            androidx.compose.foundation.layout.b_2.h(
                                iconPadding,
                                androidx.compose.foundation.a_2.a(
                                    androidx.work.D_2.s(base, ModifierUtils.cornerShape(spacing, composer, 0)),
                                    M0.u_2.b(accentColor, 0.12f), rectangleShape
                                )
                            )
                        ), iconTint, composer, 56, 0
                    )
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.m(textGap, base), composer)
                    val secondLabel = s7.D_2.D().getString(2131951682)
                    val secondLabelSize = Q3.a_2.I(14)
                    s0_2.b(
                        secondLabel!!, null, labelColor, secondLabelSize, null, titleWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 200064, 0, 131026
                    )
                    composer.s(true)

                    val thirdRowModifier = androidx.compose.foundation.layout.b_2.h(
                        spacing,
                        androidx.compose.foundation.a_2.a(
                            androidx.work.D_2.s(fillMaxWidth, ModifierUtils.cornerShape(spacing, composer, 0)),
                            cardColor,
                            rectangleShape
                        )
                    )
                    val thirdRowPolicy = app.ui.layout.H_2.a(arrangementStart, centerVertically, composer, 48)
                    val thirdRowKeyHash = composer.P
                    val thirdRowLocals = composer.n()
                    val thirdRowMaterialized = F0.a_2.d(thirdRowModifier, composer)
                    if (applier !is t0.f_2<*>) {
                        t0.e_2.I()
                    }
                    composer.f0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    t0.e_2.W(setMeasurePolicy, thirdRowPolicy, composer)
                    t0.e_2.W(setLocals, thirdRowLocals, composer)
                    if (composer.O || composer.Q() != thirdRowKeyHash) {
                        T7.f_2.r(thirdRowKeyHash, composer, thirdRowKeyHash, setKeyHash)
                    }
                    t0.e_2.W(setModifier, thirdRowMaterialized, composer)
                    // Row three takes its icon from W0.c_2.x() and draws it through r0.s_2.b with
                    // 48, while rows one, two and four go through s_2.a with 56.
                    r0.s_2.b(
                        W0.c_2.x(), "",
                        androidx.compose.foundation.layout.c_2.i(
                            iconSize,
                            androidx.compose.foundation.layout.b_2.h(
                                iconPadding,
                                androidx.compose.foundation.a_2.a(
                                    androidx.work.D_2.s(base, ModifierUtils.cornerShape(spacing, composer, 0)),
                                    M0.u_2.b(accentColor, 0.12f), rectangleShape
                                )
                            )
                        ), iconTint, composer, 48, 0
                    )
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.m(textGap, base), composer)
                    val thirdLabel = s7.D_2.D().getString(2131952175)
                    val thirdLabelSize = Q3.a_2.I(14)
                    s0_2.b(
                        thirdLabel!!, null, labelColor, thirdLabelSize, null, titleWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 200064, 0, 131026
                    )
                    composer.s(true)

                    val fourthRowModifier = androidx.compose.foundation.layout.b_2.h(
                        spacing,
                        androidx.compose.foundation.a_2.a(
                            androidx.work.D_2.s(fillMaxWidth, ModifierUtils.cornerShape(spacing, composer, 0)),
                            cardColor,
                            rectangleShape
                        )
                    )
                    val fourthRowPolicy = app.ui.layout.H_2.a(arrangementStart, centerVertically, composer, 48)
                    val fourthRowKeyHash = composer.P
                    val fourthRowLocals = composer.n()
                    val fourthRowMaterialized = F0.a_2.d(fourthRowModifier, composer)
                    if (applier !is t0.f_2<*>) {
                        t0.e_2.I()
                    }
                    composer.f0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    t0.e_2.W(setMeasurePolicy, fourthRowPolicy, composer)
                    t0.e_2.W(setLocals, fourthRowLocals, composer)
                    if (composer.O || composer.Q() != fourthRowKeyHash) {
                        T7.f_2.r(fourthRowKeyHash, composer, fourthRowKeyHash, setKeyHash)
                    }
                    t0.e_2.W(setModifier, fourthRowMaterialized, composer)
                    // Row four's icon is smaller, at 22f, and has more padding, 9f, than the icons
                    // in rows one to three.
                    r0.s_2.a(
                        C.d_2.L(2131231076, composer, 0), "",
                        androidx.compose.foundation.layout.c_2.i(
                            22f,
                            androidx.compose.foundation.layout.b_2.h(
                                9f,
                                androidx.compose.foundation.a_2.a(
                                    androidx.work.D_2.s(base, ModifierUtils.cornerShape(spacing, composer, 0)),
                                    M0.u_2.b(accentColor, 0.12f), rectangleShape
                                )
                            )
                        ), iconTint, composer, 56, 0
                    )
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.m(textGap, base), composer)
                    val fourthLabel = s7.D_2.D().getString(2131951680)
                    val fourthLabelSize = Q3.a_2.I(14)
                    s0_2.b(
                        fourthLabel!!, null, labelColor, fourthLabelSize, null, titleWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 200064, 0, 131026
                    )
                    composer.s(true)

                    val fifthRowModifier = androidx.compose.foundation.layout.b_2.h(
                        spacing,
                        androidx.compose.foundation.a_2.a(
                            androidx.work.D_2.s(fillMaxWidth, ModifierUtils.cornerShape(spacing, composer, 0)),
                            cardColor,
                            rectangleShape
                        )
                    )
                    val fifthRowPolicy = app.ui.layout.H_2.a(arrangementStart, centerVertically, composer, 48)
                    val fifthRowKeyHash = composer.P
                    val fifthRowLocals = composer.n()
                    val fifthRowMaterialized = F0.a_2.d(fifthRowModifier, composer)
                    if (applier !is t0.f_2<*>) {
                        t0.e_2.I()
                    }
                    composer.f0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    t0.e_2.W(setMeasurePolicy, fifthRowPolicy, composer)
                    t0.e_2.W(setLocals, fifthRowLocals, composer)
                    if (composer.O || composer.Q() != fifthRowKeyHash) {
                        T7.f_2.r(fifthRowKeyHash, composer, fifthRowKeyHash, setKeyHash)
                    }
                    t0.e_2.W(setModifier, fifthRowMaterialized, composer)
                    // Rows five and six show a badge instead of an icon. The tinted background is
                    // padded by 5f, sized to 30f and padded again by 3f, then filled by n8.m_2.a
                    // using drawStep13 here.
                    val fifthBadgeBackground = androidx.compose.foundation.layout.b_2.h(
                        smallPadding,
                        androidx.compose.foundation.a_2.a(
                            androidx.work.D_2.s(base, ModifierUtils.cornerShape(spacing, composer, 0)),
                            M0.u_2.b(accentColor, 0.12f), rectangleShape
                        )
                    )
                    val badgeSize = 30f
                    val fifthBadgeSized = androidx.compose.foundation.layout.c_2.i(badgeSize, fifthBadgeBackground)
                    val badgePadding = 3f
                    n8.m_2.a(
                        androidx.compose.foundation.layout.b_2.h(badgePadding, fifthBadgeSized),
                        ScreenComposables.drawStep13, composer, 48
                    )
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.m(textGap, base), composer)
                    val fifthLabel = s7.D_2.D().getString(2131952176)
                    val fifthLabelSize = Q3.a_2.I(14)
                    s0_2.b(
                        fifthLabel!!, null, labelColor, fifthLabelSize, null, titleWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 200064, 0, 131026
                    )
                    composer.s(true)

                    val sixthRowModifier = androidx.compose.foundation.layout.b_2.h(
                        spacing,
                        androidx.compose.foundation.a_2.a(
                            androidx.work.D_2.s(fillMaxWidth, ModifierUtils.cornerShape(spacing, composer, 0)),
                            cardColor,
                            rectangleShape
                        )
                    )
                    val sixthRowPolicy = app.ui.layout.H_2.a(arrangementStart, centerVertically, composer, 48)
                    val sixthRowKeyHash = composer.P
                    val sixthRowLocals = composer.n()
                    val sixthRowMaterialized = F0.a_2.d(sixthRowModifier, composer)
                    if (applier !is t0.f_2<*>) {
                        t0.e_2.I()
                    }
                    composer.f0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    t0.e_2.W(setMeasurePolicy, sixthRowPolicy, composer)
                    t0.e_2.W(setLocals, sixthRowLocals, composer)
                    if (composer.O || composer.Q() != sixthRowKeyHash) {
                        T7.f_2.r(sixthRowKeyHash, composer, sixthRowKeyHash, setKeyHash)
                    }
                    t0.e_2.W(setModifier, sixthRowMaterialized, composer)
                    // The same badge chain as row five, nested inline, filled with drawStep14.
                    n8.m_2.a(
                        androidx.compose.foundation.layout.b_2.h(
                            badgePadding,
                            androidx.compose.foundation.layout.c_2.i(
                                badgeSize,
                                androidx.compose.foundation.layout.b_2.h(
                                    smallPadding,
                                    androidx.compose.foundation.a_2.a(
                                        androidx.work.D_2.s(base, ModifierUtils.cornerShape(spacing, composer, 0)),
                                        M0.u_2.b(accentColor, 0.12f), rectangleShape
                                    )
                                )
                            )
                        ), ScreenComposables.drawStep14, composer, 48
                    )
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.m(textGap, base), composer)
                    val sixthLabel = s7.D_2.D().getString(2131952172)
                    val sixthLabelSize = Q3.a_2.I(14)
                    s0_2.b(
                        sixthLabel!!, null, labelColor, sixthLabelSize, null, titleWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 200064, 0, 131026
                    )
                    // Closes the sixth row, opened at 489.
                    composer.s(true)
                    // Closes the list column opened at 210.
                    composer.s(true)
                    // A 55f spacer at the bottom of the sheet, below the list.
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.d(55f, base), composer)
                    // Closes the sheet opened at 176.
                    composer.s(true)
                    // Closes the outer box opened at 138. All nine f0 calls in this branch are now
                    // matched by s(true) calls, and adding or removing a row means keeping that
                    // pairing.
                    composer.s(true)
                }
                // Both the V() path and the full layout return Unit.
                return Unit
            }

        }
        // Reached only for kinds other than 8, 10 and 11, which return Unit with no effect.
        return Unit
    }
}
