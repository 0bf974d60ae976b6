/*
 * Packs the bodies of several UI pieces and two callbacks into one two-argument function object,
 * SupportContent, whose kind value picks the branch in invoke. Kinds 1, 2 and 5 take a composer
 * and an int of change bits. They lay out a list screen, a screen about a blocked app, and a
 * support dialog. Kinds 3 and 4 write to MutableState values passed to the constructor: one
 * records a picked group or schedule, the other merges the selected apps into it and then clears
 * the selection. The four constructor values have no static type, and each branch casts them.
 */
package app.ui.anim

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.LocalContentColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.work.D_2
import com.calbetix.touchgrass.misc.AppBlockAccessibilityService
import components.AppItemAction
import components.CommonComponents
import components.DismissAction
import components.EmptyActions
import components.EmptyClicks
import components.ToggleAction
import content.ListContent
import java.io.IOException
import M0.J_2
import M0.u_2
import app.lock.AppData as AppInfo
import model.AppState
import app.lock.Routine as AppGroup
import app.lock.UsageRoutine as Schedule
import model.UsageFormatter
import n1.A_2
import t0.h
import r0.s0_2
import app.mitaria.RoutineManager as BlockRepository
import res.AppResources
import s1.y_2
import screens.ScreenStateAction
import androidx.compose.runtime.MutableFloatState
import t0.q_2
import t0.G
import t0.V
import t0.Q
import t0.O
import t0.P
import t0.a
import t0.c0
import t0.f0
import t0.g
import t0.l
import t0.l0
import t0.m
import t0.n
import t0.o0
import t0.s
import theme.AppColors
import util.ContextClickAction
import util.LimitTypes
import util.UiUtils

// The states SupportContent reads and sets, whatever they hold.
private typealias W_2 = androidx.compose.runtime.MutableState<Any?>

/**
 * A two-argument function whose behaviour depends entirely on kind. firstArg to fourthArg mean
 * different things per kind: a LazyListState, states, a Context, an Activity, an AppData, a
 * callback or the repository. A caller has to pass the types the matching branch casts to, or that
 * cast throws ClassCastException. Any kind not matched in invoke does nothing and returns Unit.
 */
class SupportContent(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    // Body for kind 5, a dismissable dialog. It is a scrim-covered box holding a card column with
    // a title, a first step, a tappable image, a second step, a link line and a contact line.
    // While thirdArg holds true, it also shows a full-screen view of the same image. firstArg and
    // secondArg are handed to the dismiss action, thirdArg is the expanded flag and fourthArg is
    // the Context for both click actions.
    private fun composeContent(composer: q_2, changed: Int): Any {
        // The layout runs unless both tests pass: the low bits (changed and 11) equal 2, and
        // composer.G() returns true. For example, changed = 2 gives 2 and 11 = 2, so the outcome
        // rests on G(). changed = 3 gives 3, so the body always runs. When the body is skipped,
        // only composer.V() is called.
        if ((changed and 11) != 2 || !composer.G()) {
            val modifier = F0.m_2.b
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val rectangle = J_2.a
            // Full-size modifier painted with AppColors.scrim behind the card. Below, it is made
            // clickable so a tap outside the card runs the dismiss action.
            val dimmedBackground = androidx.compose.foundation.a_2.a(fillMaxSize, AppColors.scrim, rectangle)
            val firstState = firstArg as W_2
            val secondState = secondArg as W_2
            val changedFirst = composer.g(firstState)
            // Kotlin's `or` on Booleans evaluates both sides. So composer.g is called for
            // firstState and then secondState on every pass, always in that order, even when the
            // first call already returned true.
            val invalid = changedFirst or composer.g(secondState)
            var dismiss = composer.Q()
            val empty = t0.n_2.a
            // A new DismissAction is built and handed to composer.l0 only when either state check
            // reported true or composer.Q() gave back the t0.n_2.a marker. Otherwise the object
            // returned by Q() is reused as it is.
            if (invalid || dismiss == empty) {
                dismiss = DismissAction(firstState, secondState, 21)
                composer.l0(dismiss)
            }
            val outerModifier = UiUtils.clickableNoRipple(dimmedBackground, dismiss as () -> Unit)
            val outerPolicy = e0.n_2.e(F0.b_2.Y, false)
            val outerHash = composer.P
            val outerLocals = composer.n()
            val outerMaterialized = F0.a_2.d(outerModifier, composer)
            val constructor = e1.f_2.b
            // Read once here and reused for every nested node in this method. If composer.a is not
            // a t0.f_2, t0.e_2.I() is called and a NullPointerException is thrown before any node
            // is started.
            val hasApplier = composer.a is t0.f_2
            if (!hasApplier) {
                t0.e_2.I()
                throw NullPointerException()
            }
            // The node set-up runs in a fixed order, repeated for each box and column in this
            // file. First f0(). Then m(constructor) when O is true, else o0(). Then W for the
            // measure policy and then the locals. The hash is written only when O is true or Q()
            // differs from it. The materialized modifier is written last. Each such block is
            // matched by a later s(true) call, and each c0 call by an s(false) call.
            composer.f0()
            if (composer.O) {
                composer.m(constructor)
            } else {
                composer.o0()
            }
            val setMeasurePolicy = e1.f_2.f
            t0.e_2.W(setMeasurePolicy, outerPolicy, composer)
            val setLocals = e1.f_2.e
            t0.e_2.W(setLocals, outerLocals, composer)
            val setHash = e1.f_2.i
            if (composer.O || composer.Q() != outerHash) {
                T7.f_2.r(outerHash, composer, outerHash, setHash)
            }
            val setModifier = e1.f_2.c
            t0.e_2.W(setModifier, outerMaterialized, composer)
            val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
            // The card's own click goes to EmptyClicks.outer rather than dismiss. So a tap on the
            // card does not reach the scrim's dismiss action.
            val card = UiUtils.clickableNoRipple(
                androidx.compose.foundation.a_2.a(
                    D_2.s(fillMaxWidth, UiUtils.roundedCorners(10f, composer, 0)),
                    AppColors.card,
                    rectangle
                ),
                EmptyClicks.outer
            )
            val padding = 15f
            val paddedCard = androidx.compose.foundation.layout.b_2.l(card, padding, padding, padding, 0.0F, 8)
            val columnPolicy = e0.r_2.a(e0.i_2.c, F0.b_2.o0, composer, 0)
            val columnHash = composer.P
            val columnLocals = composer.n()
            val columnMaterialized = F0.a_2.d(paddedCard, composer)
            if (!hasApplier) {
                t0.e_2.I()
                throw NullPointerException()
            }
            composer.f0()
            if (composer.O) {
                composer.m(constructor)
            } else {
                composer.o0()
            }
            t0.e_2.W(setMeasurePolicy, columnPolicy, composer)
            t0.e_2.W(setLocals, columnLocals, composer)
            if (composer.O || composer.Q() != columnHash) {
                T7.f_2.r(columnHash, composer, columnHash, setHash)
            }
            t0.e_2.W(setModifier, columnMaterialized, composer)
            val title = com.google.android.gms.internal.ads.a_2.o(2131951966, "getString(...)")
            val textColor = AppColors.text
            s0_2.b(
                title, null, textColor, Q3.a_2.I(17), null, y_2.Z, null,
                0L, null, null,
                0L, 0, false, 0, 0, null, null,
                composer, 199680, 0, 131026
            )
            e0.b_2.a(androidx.compose.foundation.layout.c_2.d(padding, modifier), composer)
            val firstStep = AppResources.get().getString(2131952104)
            val subtleColor = AppColors.subtleText
            s0_2.b(
                firstStep, null, subtleColor, 0L, null, null, null,
                0L, null, null,
                0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131066
            )
            e0.b_2.a(androidx.compose.foundation.layout.c_2.d(5f, modifier), composer)
            // Drawable 2131231065 is loaded here for the inline preview and loaded again in the
            // overlay, so both show the same image.
            val painter = C.d_2.L(2131231065, composer, 0)
            val imageModifier = D_2.s(fillMaxWidth, UiUtils.roundedCorners(0.0F, composer, 1))
            val expanded = thirdArg as W_2
            val changedExpanded = composer.g(expanded)
            var expand = composer.Q()
            // Same reuse rule as the dismiss action: a new ToggleAction over the expanded state is
            // stored only when the state check reports true or no cached value exists yet.
            if (changedExpanded || expand == empty) {
                expand = ToggleAction(16, expanded)
                composer.l0(expand)
            }
            // The image itself is the clickable element, so tapping the preview runs the toggle
            // held in expand.
            val clickableImage = androidx.compose.foundation.a_2.e(imageModifier, false, null, expand as () -> Unit, 7)
            val fit = ContentScale.Fit
            u8.b_2.d(painter, "", clickableImage, null, fit, 0.0F, null, composer, 24632, 104)
            e0.b_2.a(androidx.compose.foundation.layout.c_2.d(padding, modifier), composer)
            val secondStep = AppResources.get().getString(2131952107)
            s0_2.b(
                secondStep, null, subtleColor, 0L, null, null, null,
                0L, null, null,
                0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131066
            )
            // fourthArg has to be a Context. It is the only input for both ContextClickAction
            // instances below, kind 4 for the link line and kind 5 for the contact line.
            val context = fourthArg as Context
            // The link text is shown underlined in colour u_2.h, and a tap on it runs
            // ContextClickAction(context, 4).
            s0_2.b(
                "https://myaccount.google.com/connections/settings",
                androidx.compose.foundation.a_2.e(modifier, false, null, ContextClickAction(context, 4), 7),
                u_2.h,
                0L, null, null, null,
                0L, TextDecoration.Underline, null,
                0L, 0, false, 0, 0, null, null,
                composer, 100663686, 0, 130808
            )
            e0.b_2.a(androidx.compose.foundation.layout.c_2.d(25f, modifier), composer)
            val builder = AnnotatedString.Builder()
            builder.append("Still not working? Contact us on ")
            // pushStyle returns the index of this style on the builder's stack. The pop in finally
            // ends the style at that index even if append throws, so the trailing text is not left
            // inside it.
            val linkStyle = builder.pushStyle(
                A_2(
                    J_2.f(0, 0, 255), 0L, y_2.Z, null, null, null, null, 0L, null, null, null, 0L, null,
                    null, null, 65530
                )
            )
            try {
                builder.append("Discord")
            } finally {
                builder.pop(linkStyle)
            }
            // The click modifier covers the whole full-width line, so a tap anywhere on the
            // sentence runs ContextClickAction(context, 5), not just on the styled word.
            s0_2.c(
                builder.toAnnotatedString(),
                androidx.compose.foundation.a_2.e(fillMaxWidth, false, null, ContextClickAction(context, 5), 7),
                textColor,
                0L, null, null, null,
                0L, null, TextAlign.Center,
                0L, 0, false, 0, 0, null, null,
                null, composer, 0, 0, 261624
            )
            e0.b_2.a(androidx.compose.foundation.layout.c_2.d(60f, modifier), composer)
            // Matches the f0 block for the card column. The outer scrim box is still open here, so
            // the overlay below is laid out inside that box.
            composer.s(true)
            // Opens a group closed by the s(false) after the if, so the c0/s(false) pair runs
            // whether or not the overlay is shown.
            composer.c0(-1029290497)
            // A null value in thirdArg makes this cast throw. The overlay shows only while the
            // state holds true.
            if ((expanded.getValue() as Boolean)) {
                // Full-screen, rotated preview of the guide image
                val overlay = UiUtils.clickableNoRipple(
                    androidx.compose.foundation.a_2.a(fillMaxSize, AppColors.background, rectangle),
                    EmptyClicks.overlay
                )
                val overlayPolicy = e0.n_2.e(F0.b_2.e, false)
                val overlayHash = composer.P
                val overlayLocals = composer.n()
                val overlayMaterialized = F0.a_2.d(overlay, composer)
                if (!hasApplier) {
                    t0.e_2.I()
                    throw NullPointerException()
                }
                composer.f0()
                if (composer.O) {
                    composer.m(constructor)
                } else {
                    composer.o0()
                }
                t0.e_2.W(setMeasurePolicy, overlayPolicy, composer)
                t0.e_2.W(setLocals, overlayLocals, composer)
                if (composer.O || composer.Q() != overlayHash) {
                    T7.f_2.r(overlayHash, composer, overlayHash, setHash)
                }
                t0.e_2.W(setModifier, overlayMaterialized, composer)
                val fullPainter = C.d_2.L(2131231065, composer, 0)
                val rotated = c6.b_2.V(90.0F, fillMaxWidth)
                composer.c0(409084339)
                // Read under its own c0 and s(false) pair. The screen height becomes the size
                // given to the rotated image. For example, with screenHeightDp = 800 the value
                // 800f is passed along with the rotated full-width modifier.
                val screenHeightDp =
                    (composer.l(LocalConfiguration) as Configuration).screenHeightDp
                composer.s(false)
                u8.b_2.d(
                    fullPainter, "", androidx.compose.foundation.layout.c_2.h(screenHeightDp.toFloat(), rotated),
                    null, fit, 0.0F, null, composer, 24632, 104
                )
                composer.s(true)
            }

            composer.s(false)
            composer.s(true)
        } else {
            // Skipped pass: nothing is laid out and the dismiss and toggle objects are not
            // rebuilt.
            composer.V()
        }
        return Unit
    }

    // Dispatches on kind. Kinds 1, 2 and 5 expect p1 to be a q_2 composer and p2 a Number of
    // change bits. Kind 3 expects an AppGroup? and a Schedule?, and kind 4 two String? keys. Every
    // branch returns Unit.
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (kind) {
            // List screen. The box has a background whose clicks go to EmptyActions.background,
            // and inside it sit a padded list, a back button and a centred header. firstArg is the
            // LazyListState, secondArg the state given to ScreenStateAction, thirdArg a state and
            // fourthArg a Context for ListContent.
            1 -> {
                val composer = p1 as q_2
                val changed = (p2 as Number).toInt()
                // Same skip test as in composeContent: the layout is skipped only when (changed
                // and 11) is 2 and composer.G() returns true.
                if ((changed and 11) != 2 || !composer.G()) {
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    val background = UiUtils.clickableNoRipple(
                        androidx.compose.foundation.a_2.a(fillMaxSize, AppColors.background, J_2.a),
                        EmptyActions.background
                    )
                    val boxPolicy = e0.n_2.e(F0.b_2.a, false)
                    val hash = composer.P
                    val locals = composer.n()
                    val materialized = F0.a_2.d(background, composer)
                    val constructor = e1.f_2.b
                    if (composer.a !is t0.f_2) {
                        t0.e_2.I()
                        throw NullPointerException()
                    }
                    composer.f0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.o0()
                    }
                    t0.e_2.W(e1.f_2.f, boxPolicy, composer)
                    t0.e_2.W(e1.f_2.e, locals, composer)
                    val setHash = e1.f_2.i
                    if (composer.O || composer.Q() != hash) {
                        T7.f_2.r(hash, composer, hash, setHash)
                    }
                    t0.e_2.W(e1.f_2.c, materialized, composer)
                    val listModifier = androidx.compose.foundation.layout.b_2.h(10f, fillMaxSize)
                    // ListContent gets the state from thirdArg and the Context from fourthArg. The
                    // list is passed 10f for padding and given firstArg, so that LazyListState is
                    // shared with whoever built this object.
                    val listContent = ListContent(8, thirdArg as W_2, fourthArg as Context)
                    W0.c_2.b(
                        listModifier, firstArg as LazyListState, null, false, null, null, null, false,
                        listContent, composer, 6, 252
                    )
                    // A new ScreenStateAction over secondArg is built only when the state check
                    // reports true or Q() returns the marker. Otherwise the back button keeps the
                    // object cached from the earlier pass.
                    val screenState = secondArg as W_2
                    val changedState = composer.g(screenState)
                    var onBack = composer.Q()
                    if (changedState || onBack == t0.n_2.a) {
                        onBack = ScreenStateAction(18, screenState)
                        composer.l0(onBack)
                    }
                    CommonComponents.BackButton(0L, 0.0F, onBack as () -> Unit, composer, 0, 3)
                    // The header is laid out after the list inside the same box. Its 75f top
                    // offset keeps it below the back button's row.
                    s0_2.b(
                        "FAQ and Guide",
                        androidx.compose.foundation.layout.b_2.l(
                            androidx.compose.foundation.layout.c_2.a,
                            0.0F, 75f,
                            0.0F, 0.0F, 13
                        ),
                        AppColors.accent,
                        Q3.a_2.I(22),
                        null,
                        y_2.Z,
                        null,
                        0L, null, TextAlign.Center,
                        0L, 0, false, 0, 0, null, null,
                        composer, 199734, 0, 130512
                    )
                    composer.s(true)
                } else {
                    composer.V()
                }
                Unit
            }
            // Blocked-app screen. firstArg is the visibility state toggled by the close button,
            // secondArg the title String, thirdArg the AppData shown and fourthArg an (AppInfo) ->
            // Unit callback run by the bottom button.
            2 -> {
                val composer = p1 as q_2
                val changed = (p2 as Number).toInt()
                if ((changed and 11) != 2 || !composer.G()) {
                    val modifier = F0.m_2.b
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    val backgroundColor = AppColors.background
                    val rectangle = J_2.a
                    val background = androidx.compose.foundation.a_2.a(fillMaxSize, backgroundColor, rectangle)
                    val topStart = F0.b_2.a
                    val boxPolicy = e0.n_2.e(topStart, false)
                    val hash = composer.P
                    val locals = composer.n()
                    val materialized = F0.a_2.d(background, composer)
                    val constructor = e1.f_2.b
                    val hasApplier = composer.a is t0.f_2
                    if (!hasApplier) {
                        t0.e_2.I()
                        throw NullPointerException()
                    }
                    composer.f0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = e1.f_2.f
                    t0.e_2.W(setMeasurePolicy, boxPolicy, composer)
                    val setLocals = e1.f_2.e
                    t0.e_2.W(setLocals, locals, composer)
                    val setHash = e1.f_2.i
                    if (composer.O || composer.Q() != hash) {
                        T7.f_2.r(hash, composer, hash, setHash)
                    }
                    val setModifier = e1.f_2.c
                    t0.e_2.W(setModifier, materialized, composer)
                    val visible = firstArg as W_2
                    val changedVisible = composer.g(visible)
                    var onClose = composer.Q()
                    val empty = t0.n_2.a
                    if (changedVisible || onClose == empty) {
                        // ToggleAction kind 1 over firstArg backs the close button. It is rebuilt
                        // under the same cache rule as the other actions.
                        onClose = ToggleAction(1, visible)
                        composer.l0(onClose)
                    }
                    CommonComponents.CloseButton(0.0F, onClose as () -> Unit, composer, 0, 1)
                    val padding = 15f
                    val iconSize = 100f
                    // The column is padded 15f on the sides, 100f on one edge and 60f on the
                    // other. The 100f value is reused as iconSize for the bitmap icon below.
                    val columnModifier = androidx.compose.foundation.layout.b_2.k(fillMaxSize, padding, iconSize, padding, 60f)
                    val arrangement = e0.i_2.g
                    val centerHorizontally = F0.b_2.p0
                    val columnPolicy = e0.r_2.a(arrangement, centerHorizontally, composer, 54)
                    val columnHash = composer.P
                    val columnLocals = composer.n()
                    val columnMaterialized = F0.a_2.d(columnModifier, composer)
                    if (!hasApplier) {
                        t0.e_2.I()
                        throw NullPointerException()
                    }
                    composer.f0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.o0()
                    }
                    t0.e_2.W(setMeasurePolicy, columnPolicy, composer)
                    t0.e_2.W(setLocals, columnLocals, composer)
                    if (composer.O || composer.Q() != columnHash) {
                        T7.f_2.r(columnHash, composer, columnHash, setHash)
                    }
                    t0.e_2.W(setModifier, columnMaterialized, composer)
                    val localColors = LocalContentColor
                    val titleColor = composer.l(localColors)
                    val titleSize = Q3.a_2.I(20)
                    val weight = y_2.Y
                    val centered = TextAlign.Center
                    val lineHeight = Q3.a_2.I(28)
                    s0_2.b(
                        secondArg as String, null, titleColor, titleSize, null, weight, null,
                        0L, null, centered, lineHeight, 0, false, 0, 0, null,
                        null, composer, 199680, 6, 129490
                    )
                    val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
                    val innerPolicy = e0.r_2.a(e0.i_2.c, centerHorizontally, composer, 48)
                    val innerHash = composer.P
                    val innerLocals = composer.n()
                    val innerMaterialized = F0.a_2.d(fillMaxWidth, composer)
                    if (!hasApplier) {
                        t0.e_2.I()
                        throw NullPointerException()
                    }
                    composer.f0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.o0()
                    }
                    t0.e_2.W(setMeasurePolicy, innerPolicy, composer)
                    t0.e_2.W(setLocals, innerLocals, composer)
                    if (composer.O || composer.Q() != innerHash) {
                        T7.f_2.r(innerHash, composer, innerHash, setHash)
                    }
                    t0.e_2.W(setModifier, innerMaterialized, composer)
                    val app = thirdArg as AppInfo
                    // AppState.useAppIconComponent picks one of two icon paths, each inside its
                    // own c0/s(false) group with a different key. That keeps the two layouts apart
                    // when the flag flips. The else path draws app.icon at 100f square on a
                    // card-coloured, 10f-rounded, 10f-padded background.
                    if (AppState.useAppIconComponent) {
                        composer.c0(-1545085180)
                        CommonComponents.AppIcon(
                            null, 80, 25,
                            app, 0L, false, 0L,
                            composer, 4528, 113
                        )
                        composer.s(false)
                    } else {
                        composer.c0(-1545085054)
                        val icon = M0.g_2(app.icon)
                        val iconModifier = androidx.compose.foundation.layout.c_2.i(iconSize, modifier)
                        val radius = 10f
                        u8.b_2.e(
                            icon,
                            "",
                            androidx.compose.foundation.layout.b_2.h(
                                radius,
                                androidx.compose.foundation.a_2.a(
                                    D_2.s(iconModifier, UiUtils.roundedCorners(radius, composer, 0)),
                                    AppColors.card,
                                    rectangle
                                )
                            ),
                            null,
                            composer, 56, 248
                        )
                        composer.s(false)
                    }
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.d(padding, modifier), composer)
                    // Two message forms. When AccessibilityService.lastBlockedApp holds a name,
                    // the text reads "<blocked name> <text> (<app name>)" with the blocked name
                    // and the bracketed app name bold. Otherwise it reads "<app name>
                    // <text><suffix>" with only the app name bold.
                    if (AppBlockAccessibilityService.lastBlockedApp.value != null) {
                        composer.c0(-1545084436)
                        val builder = AnnotatedString.Builder()
                        val boldName = builder.pushStyle(
                            A_2(
                                0L, 0L, weight, null, null, null, null, 0L, null, null, null, 0L,
                                null, null, null, 65531
                            )
                        )
                        try {
                            // The value is read again here rather than reused from the check
                            // above. If it has turned null in between, the elvis falls back to an
                            // empty string and the bold span is empty.
                            val blockedName = AppBlockAccessibilityService.lastBlockedApp.value as String?
                            builder.append(blockedName ?: "")
                        } finally {
                            builder.pop(boldName)
                        }
                        builder.append(" " + AppResources.get().getString(2131951880) + " ")
                        val boldApp = builder.pushStyle(
                            A_2(
                                0L, 0L, weight, null, null, null, null, 0L, null, null, null, 0L,
                                null, null, null, 65531
                            )
                        )
                        try {
                            builder.append("(" + app.name + ")")
                        } finally {
                            builder.pop(boldApp)
                        }
                        s0_2.c(
                            builder.toAnnotatedString(), null, composer.l(localColors), Q3.a_2.I(16), null, null,
                            null, 0L, null,
                            TextAlign.Center, 0L, 0, false, 0, 0, null, null, null, composer, 3072, 0, 261618
                        )
                        composer.s(false)
                    } else {
                        composer.c0(-1545083544)
                        val builder = AnnotatedString.Builder()
                        val boldApp = builder.pushStyle(
                            A_2(
                                0L, 0L, weight, null, null, null, null, 0L, null, null, null, 0L,
                                null, null, null, 65531
                            )
                        )
                        try {
                            builder.append(app.name)
                        } finally {
                            builder.pop(boldApp)
                        }
                        val message = " " + AppResources.get().getString(2131951881)
                        // Suffix choice, checked in order: an always-blocked app gets a space plus
                        // string 2131951873, whatever its limit type. A session-based limit gets
                        // ". " plus 2131952207. Every other limit type gets ". " plus 2131952208.
                        val suffix = when {
                            app.isAlwaysBlocked -> {
                                " " + AppResources.get().getString(2131951873)
                            }
                            app.limitType == LimitTypes.sessionBased -> {
                                ". " + AppResources.get().getString(2131952207)
                            }
                            else -> {
                                ". " + AppResources.get().getString(2131952208)
                            }
                        }
                        builder.append(message + suffix)
                        s0_2.c(
                            builder.toAnnotatedString(), null, composer.l(localColors), Q3.a_2.I(16), null, null,
                            null, 0L, null,
                            TextAlign.Center, 0L, 0, false, 0, 0, null, null, null, composer, 3072, 0, 261618
                        )
                        composer.s(false)
                    }
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.d(padding, modifier), composer)
                    // This group's s(false) comes after the usage section. It runs even for
                    // always-blocked apps, where the section is skipped entirely.
                    composer.c0(-1326655905)
                    if (!app.isAlwaysBlocked) {
                        val usage = AppState.usageStats
                        val packageName = app.packageName
                        // `!!` throws NullPointerException if AppState.usageStats has no entry for
                        // this package. A non-always-blocked app therefore needs stats before this
                        // screen is composed. Only the second value of the pair from describeUsage
                        // is shown.
                        val stats = usage[packageName]!!
                        val usageText = UsageFormatter.describeUsage(app.name, stats).second
                        val dimmedText = u_2.b(AppColors.text, 0.6F)
                        s0_2.b(
                            usageText, null, dimmedText, Q3.a_2.I(15), null, y_2.X, null, 0L, null, null,
                            0L, 0, false, 0, 0,
                            null, null, composer, 199680, 0, 131026
                        )
                        // The bar is drawn only for limit types other than scheduled, unrestricted
                        // and session-based. The text line above still shows for those.
                        if (!listOf(LimitTypes.scheduled, LimitTypes.unrestricted).contains(app.limitType)
                            && app.limitType != LimitTypes.sessionBased
                        ) {
                            // Usage bar: the filled part shrinks as the allowed time is used up
                            var progressState = composer.Q()
                            // The float state is created with 100.0F only on the first pass, when
                            // Q() gives back the marker. After that the same MutableFloatState
                            // object is reused, so the value written below carries over to the
                            // next pass.
                            if (progressState == empty) {
                                progressState = t0.e_2.L(100.0F)
                                composer.l0(progressState)
                            }
                            val progress = progressState as MutableFloatState
                            // The track is 90 percent of the screen width from UiUtils. The fill
                            // width is derived from that width and progress.g(), and it is read
                            // before progress.h writes a new value below. So the width used on
                            // this pass comes from the value set on the previous pass, or 100 on
                            // the first pass.
                            val barWidth = UiUtils.percentOf(UiUtils.screenWidth(composer), 90.0F)
                            val fillWidth = Z.h_2.a(
                                UiUtils.percentOf(barWidth, progress.g()), null, "", composer, 384, 10
                            )
                            val endStats = usage[packageName]!!
                            val startStats = usage[packageName]!!
                            // All three lookups use the same package key. total is the span from
                            // the entry's startTime to its endTime, and the elapsed time for the
                            // limit type is subtracted from it before UiUtils.percentage computes
                            // the share. The result is subtracted from 100.0F and stored as the
                            // next progress.
                            val total = endStats.endTime - startStats.startTime
                            val limitType = app.limitType
                            val currentStats = usage[packageName]!!
                            progress.h(
                                100.0F - UiUtils.percentage(
                                    total,
                                    total - UsageFormatter.elapsedFor(limitType, currentStats.endTime)
                                )
                            )
                            e0.b_2.a(androidx.compose.foundation.layout.c_2.d(7f, modifier), composer)
                            // Track: a box barWidth wide and 10f high with 90f rounded corners,
                            // painted with the accent colour passed through u_2.b with 0.1F. The
                            // fill box sits inside it and starts at the same top-start alignment.
                            val trackWidth = androidx.compose.foundation.layout.c_2.m(barWidth, modifier)
                            val barHeight = 10f
                            val trackSized = androidx.compose.foundation.layout.c_2.d(barHeight, trackWidth)
                            val barRadius = 90f
                            val trackClipped = D_2.s(trackSized, UiUtils.roundedCorners(barRadius, composer, 0))
                            val accent = AppColors.accent
                            val track = androidx.compose.foundation.a_2.a(trackClipped, u_2.b(accent, 0.1F), rectangle)
                            val trackPolicy = e0.n_2.e(topStart, false)
                            val trackHash = composer.P
                            val trackLocals = composer.n()
                            val trackMaterialized = F0.a_2.d(track, composer)
                            if (!hasApplier) {
                                t0.e_2.I()
                                throw NullPointerException()
                            }
                            composer.f0()
                            if (composer.O) {
                                composer.m(constructor)
                            } else {
                                composer.o0()
                            }
                            t0.e_2.W(setMeasurePolicy, trackPolicy, composer)
                            t0.e_2.W(setLocals, trackLocals, composer)
                            if (composer.O || composer.Q() != trackHash) {
                                T7.f_2.r(trackHash, composer, trackHash, setHash)
                            }
                            t0.e_2.W(setModifier, trackMaterialized, composer)
                            // Fill: same height and corner radius as the track, painted with the
                            // accent through u_2.b with 0.8F. Its width is the Dp read from
                            // fillWidth, so the accent part shrinks as the stored progress drops.
                            val fill = androidx.compose.foundation.a_2.a(
                                D_2.s(
                                    androidx.compose.foundation.layout.c_2.d(
                                        barHeight,
                                        androidx.compose.foundation.layout.c_2.m(
                                            (fillWidth.getValue() as Dp).value, modifier
                                        )
                                    ),
                                    UiUtils.roundedCorners(barRadius, composer, 0)
                                ),
                                u_2.b(accent, 0.8F),
                                rectangle
                            )
                            val fillPolicy = e0.n_2.e(topStart, false)
                            val fillHash = composer.P
                            val fillLocals = composer.n()
                            val fillMaterialized = F0.a_2.d(fill, composer)
                            if (!hasApplier) {
                                t0.e_2.I()
                                throw NullPointerException()
                            }
                            composer.f0()
                            if (composer.O) {
                                composer.m(constructor)
                            } else {
                                composer.o0()
                            }
                            t0.e_2.W(setMeasurePolicy, fillPolicy, composer)
                            t0.e_2.W(setLocals, fillLocals, composer)
                            if (composer.O || composer.Q() != fillHash) {
                                T7.f_2.r(fillHash, composer, fillHash, setHash)
                            }
                            t0.e_2.W(setModifier, fillMaterialized, composer)
                            // These two s(true) calls match the fill and track blocks. They are
                            // inside the if, so they pair only with blocks that were actually
                            // started.
                            composer.s(true)
                            composer.s(true)
                        }
                    }
                    composer.s(false)
                    composer.s(true)
                    // The button passes AppColors.accent and the background colour to r0.b_2.a. It
                    // is 45f high and full width. Its click is AppItemAction kind 1 with the app
                    // and the fourthArg callback, and its label comes from ContentLambda(app, 3).
                    val buttonColors = r0.b_2.a(AppColors.accent, backgroundColor, 0L, composer, 12)
                    val buttonModifier = androidx.compose.foundation.layout.c_2.d(45f, fillMaxWidth)
                    r0.y_2.a(
                        AppItemAction(1, app, fourthArg as (AppInfo) -> Unit), buttonModifier, false, null,
                        buttonColors, null, null, null, null,
                        B0.e_2.b(1374945625, ContentLambda(app, 3), composer), composer, 805306416, 492
                    )
                    composer.s(true)
                    composer.s(true)
                } else {
                    composer.V()
                }
                Unit
            }
            // Records a pick. A non-null group clears the schedule state in firstArg and stores
            // the group in secondArg. Otherwise the group state is cleared and the schedule, which
            // may be null, is stored. For example, (g, s) stores g and drops s, while (null, null)
            // leaves both states null. In every case thirdArg and fourthArg are set to true.
            3 -> {
                val group = p1 as AppGroup?
                val schedule = p2 as Schedule?
                val selectedGroup = secondArg as W_2
                val selectedSchedule = firstArg as W_2
                if (group != null) {
                    selectedSchedule.setValue(null)
                    selectedGroup.setValue(group)
                } else {
                    selectedGroup.setValue(null)
                    selectedSchedule.setValue(schedule)
                }
                val shown = java.lang.Boolean.TRUE
                (thirdArg as W_2).setValue(shown)
                (fourthArg as W_2).setValue(shown)
                Unit
            }
            // Adds the selected package names in thirdArg to a daily routine, keyed by groupKey,
            // or to a usage routine, keyed by scheduleKey. groupKey wins when both are given. The
            // result is written through repository.setApps, with 0 for routines and 1 for usage
            // routines. If the key is missing from its map, the `!!` throws before anything is
            // written.
            4 -> {
                val groupKey = p1 as String?
                val scheduleKey = p2 as String?
                val act = secondArg as Activity
                val repository = firstArg as BlockRepository
                val selectedApps = thirdArg as W_2
                if (groupKey != null) {
                    val groups = BlockRepository.dailyRoutines
                    // toMutableSet keeps insertion order and drops duplicates. For example, apps
                    // [a, b] plus a selection of [b, c] gives [a, b, c].
                    val set = groups[groupKey]!!.apps.toMutableSet()
                    set.addAll(selectedApps.getValue() as List<String>)
                    repository.setApps(groupKey, 0, set.toList())
                    val size = (selectedApps.getValue() as List<*>).size
                    // The count shown is the size of the selection list. The Toast duration 1 is
                    // Toast.LENGTH_LONG.
                    Toast.makeText(act, "$size app(s) added to " + groups[groupKey]!!.name, 1).show()
                } else if (scheduleKey != null) {
                    val schedules = BlockRepository.usageRoutines
                    val set = schedules[scheduleKey]!!.apps.toMutableSet()
                    set.addAll(selectedApps.getValue() as List<String>)
                    repository.setApps(scheduleKey, 1, set.toList())
                    val size = (selectedApps.getValue() as List<*>).size
                    Toast.makeText(act, "$size app(s) added to " + schedules[scheduleKey]!!.name, 1).show()
                }
                // Runs whether or not a key was given. When both keys are null nothing is stored,
                // but the selection is still reset to an empty list and fourthArg is set to false.
                selectedApps.setValue(emptyList<String>())
                (fourthArg as W_2).setValue(java.lang.Boolean.FALSE)
                Unit
            }
            // The same composer and change-bit arguments as kinds 1 and 2, handed straight to
            // composeContent for the support dialog.
            5 -> composeContent(
                p1 as q_2,
                (p2 as Number).toInt()
            )
            // Kind 0 (Compose's crossfade) and the other kinds (okio's zip timestamp) are library copies:
            // SupportContent.lib.kt.
            else -> Unit
        }
    }
}
