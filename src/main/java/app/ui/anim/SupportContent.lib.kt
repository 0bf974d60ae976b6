/*
 * Holds two branches of a kind-dispatched lambda over four captured arguments. Kind 0 is
 * composable content. It animates an alpha between 0 and 1 depending on whether the third argument
 * matches the transition's current and target states, and applies that alpha through a layer
 * block. It then emits a box layout node and invokes the fourth argument as content with the third
 * argument. The else branch reads one zip extra field from the source in the first argument,
 * checks its declared length against the flag byte, and writes up to three scaled timestamps into
 * the Ref holders in the second to fourth arguments.
 */
package app.ui.anim
import Z.d0_2
import Z.f0_2
import Z.i0_2
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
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
import model.AppInfo
import model.AppState
import model.AppGroup
import model.Schedule
import model.UsageFormatter
import n1.A_2
import r0.s0_2
import repository.BlockRepository
import res.AppResources
import s1.y_2
import screens.ScreenStateAction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import t0.q_2
import t0.w0_2
import theme.AppColors
import util.ContextClickAction
import util.LimitTypes
import util.UiUtils

// Library copies moved out of SupportContent: kind 0 (Compose animation's crossfade item) and the
// else branch (okio's zip extended-timestamp field reader).
            0 -> {
                val composer = p1 as q_2
                val changed = (p2 as Number).toInt()
                // The body runs unless the low two bits of changed equal 2 and composer.G()
                // returns true. In that case only composer.V() is called.
                if ((changed and 3) != 2 || !composer.G()) {
                    val animationSpec = ContentLambda(secondArg as Z.z_2, 0)
                    val converter = i0_2.a
                    val transition = firstArg as d0_2
                    val current = transition.c()
                    composer.b0(-438678252)
                    // Alpha is 1 for the state equal to the third argument and 0 otherwise. When
                    // the current state differs but the target matches, the item animates from 0
                    // to 1, and the reverse case goes from 1 to 0.
                    val initialAlpha = if (current == thirdArg) 1.0F else 0.0F
                    composer.s(false)
                    val initialValue = initialAlpha
                    val value = transition.b.getValue()
                    composer.b0(-438678252)
                    val targetAlpha = if (value == thirdArg) 1.0F else 0.0F
                    composer.s(false)
                    val alpha = f0_2.a(
                        transition, initialValue, targetAlpha,
                        animationSpec.invoke(transition.d(), composer, 0) as Z.z_2,
                        converter, composer, 0
                    )
                    val changedAlpha = composer.g(alpha)
                    var layerBlock = composer.Q()
                    // The layer block is rebuilt only when alpha changed or the slot holds
                    // t0.n_2.a, so recompositions with the same alpha reuse it.
                    if (changedAlpha || layerBlock == t0.n_2.a) {
                        layerBlock = LayerLambda(alpha, 0)
                        composer.l0(layerBlock)
                    }
                    val layerModifier = androidx.compose.ui.graphics.a_2.a(layerBlock as Function1<Any?, Unit>)
                    composer.c0(733328855)
                    val boxPolicy = e0.n_2.f(F0.b_2.a, false, composer, 0)
                    composer.c0(-1323940314)
                    val hash = composer.P
                    val locals = composer.n()
                    val constructor = e1.f_2.b
                    val skippable = c1.u_2(layerModifier, 0)
                    val content = B0.d_2(-1586257396, true, skippable)
                    // Emitting the node requires composer.a to be a t0.f_2. Otherwise t0.e_2.I()
                    // is called and a NullPointerException is thrown.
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
                    // The hash update runs when composer.O is set or when the value read from
                    // composer.Q() differs from hash.
                    if (composer.O || composer.Q() != hash) {
                        T7.f_2.r(hash, composer, hash, setHash)
                    }
                    T7.f_2.p(0, content, w0_2(composer), composer, 2058660585)
                    (fourthArg as Function3<Any?, Any?, Any?, Any?>).invoke(thirdArg, composer, 0)
                    T7.f_2.u(composer, false, true, false, false)
                } else {
                    composer.V()
                }
                Unit
            }
            else -> {
                val intValue = (p1 as Number).toInt()
                val longValue = (p2 as Number).toLong()
                // 0x5455: extended timestamp extra field of a zip entry
                if (intValue == 21589) {
                    // A length below 1 cannot hold the flag byte, so it is rejected before any
                    // read.
                    if (longValue < 1L) throw IOException("bad zip: extended timestamp extra too short")
                    val source = firstArg as s8.h_2
                    val flags = source.readByte()
                    val hasModified = if ((flags.toInt() and 1) == 1) 1 else 0
                    val hasAccessed = if ((flags.toInt() and 2) == 2) 1 else 0
                    val hasCreated = if ((flags.toInt() and 4) == 4) 1 else 0
                    // The required length counts the flag byte plus 4 bytes for each present
                    // timestamp. Flags 0b101 give 1+4+4 = 9, and flags 0b010 give 1+4 = 5.
                    var requiredSize = if (hasModified != 0) 5L else 1L
                    if (hasAccessed != 0) requiredSize += 4
                    if (hasCreated != 0) requiredSize += 4
                    if (longValue < requiredSize) throw IOException("bad zip: extended timestamp extra too short")
                    // Timestamps are read in bit order: modified, then accessed, then created.
                    // Each value from source.R() is multiplied by 1000 before it goes into its
                    // Ref, and an absent one leaves its Ref untouched.
                    if (hasModified != 0) {
                        (secondArg as kotlin.jvm.internal.Ref.ObjectRef<Long?>).element = source.R() * 1000L
                    }
                    if (hasAccessed != 0) {
                        (thirdArg as kotlin.jvm.internal.Ref.ObjectRef<Long?>).element = source.R() * 1000L
                    }
                    if (hasCreated != 0) {
                        (fourthArg as kotlin.jvm.internal.Ref.ObjectRef<Long?>).element = source.R() * 1000L
                    }
                }
                // Any other field id is ignored without reading from the source.
                Unit
            }
