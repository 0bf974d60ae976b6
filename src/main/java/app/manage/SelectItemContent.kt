/*
 * Draws two parts of the multi-select app list and relays its callbacks, with kind choosing the
 * branch and checked shared as either a Boolean flag or a stored position. Composable kinds take
 * the composer as the second argument and the changed bits as the third, and they skip their body
 * when nothing changed. Callback kinds take the action or button first. Callbacks built during
 * composition are remembered and rebuilt only when action changes, so the same instance survives
 * recomposition. Kinds 3 to 5 also write the file-level cornerRadii from the stored position
 * before forwarding the button.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.manage

import app.achievements.AchievementGroups
import app.callbacks.ActionHandler3
import app.callbacks.OneArgAction
import app.callbacks.VoidCallback
import app.common.ActionRelay
import util.Outlines
import runtime.ComposeUpdates as ComposerUpdates
import runtime.Applier as NodeApplier
import app.compose.runtime.Slots
import androidx.compose.runtime.MutableState as StateHolder
import androidx.compose.runtime.Composer as UiComposer
import app.dispatch2.ResourceLoaders
import app.flow.cornerRadii
import theme.AppColors
import app.grass.CategoryAction
import app.grass.SnoozePresets
import app.grass.UiAction
import androidx.compose.material.icons.Icons
import app.layout.Arrangements
import layouts.RowPolicies
import layout.Spacers
import app.lock.AppData
import app.node.NodeSetters as NodeOps
import app.lockstate.LockState
import app.resources.TextStyles
import ui.Alignments
import ui.ModifierMaterializer as ModifierFactory
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import runtime.end
import androidx.compose.material.icons.filled.KeyboardArrowDown
import app.compose.runtime.currentLocals

/**
 * List item content and action callbacks of the multi-select app list.
 *
 * 0 → checkbox row item
 * 1 → "Multi-Select apps" header row
 * 2 → dialog action: passes the action on, then closes the dialog
 * 3 → button action with the given flag
 * 4, 5 → button action with `false`
 */
class SelectItemContent(
    private val action: ActionHandler3,
    private val checked: StateHolder<Any?>,
    private val kind: Int,
) : ActionHandler3 {

    // The second argument is not used.
    constructor(action: ActionHandler3, flags: Int, checked: StateHolder<Any?>, kind: Int) :
        this(action, checked, kind)

    override fun invoke(first: Any?, second: Any?, third: Any?) {
        when (kind) {
            0 -> {
                val composer = second as UiComposer
                val changed = (third as Number).toInt()
                // Both composable kinds use the same skip test: the masked changed bits must equal
                // 16 and the composer must be skipping, otherwise the whole body runs again.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier: Modifier = Modifier
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(60f, modifier), composer)
                    // checked must hold a non-null Boolean when this kind composes, or this cast
                    // throws.
                    val isChecked = checked.value as Boolean
                    val handler = action
                    // The relay is rebuilt only when action differs from the last composition or
                    // the slot is still empty, while checked is read fresh on every pass.
                    val handlerChanged = composer.changed(handler)
                    var onCheckedChange = composer.rememberedValue()
                    if (handlerChanged || onCheckedChange === Slots.EMPTY) {
                        onCheckedChange = ActionRelay(handler, 14)
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    androidx.work.D_2.c(isChecked, onCheckedChange as OneArgAction, composer, 0)
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(15f, modifier), composer)
                }
            }
            1 -> {
                val composer = second as UiComposer
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier: Modifier = Modifier
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(10f, modifier), composer)
                    // Row node holding the label and the icon
                    val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.centerVertically, composer, 48)
                    // The row node follows a fixed order: the measure policy, key hash, locals and
                    // modifier are obtained first, then the node is started, created on insertion
                    // or reused otherwise, and its setters run before any child is composed.
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val rowModifier = ModifierFactory.materialize(modifier, composer)
                    val factory = NodeOps.factory
                    // If the composer's applier is not a NodeApplier, invalidApplier is called
                    // before any node is started.
                    if (composer.applier !is NodeApplier) {
                        ComposerUpdates.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUpdates.set(NodeOps.setPolicy, measurePolicy, composer)
                    ComposerUpdates.set(NodeOps.setLocals, locals, composer)
                    val setKeyHash = NodeOps.setKeyHash
                    // The key hash setter runs only on first insertion or when the value read back
                    // differs from keyHash, so an unchanged row skips it.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        Outlines.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposerUpdates.set(NodeOps.setModifier, rowModifier, composer)
                    val color = AppColors.text
                    val weight = TextStyles.bold
                    val family = ResourceLoaders.fontFamily(Font(2131296256))
                    // enabled is the negation of LockState.isLocked(checked). It goes to a_2.e
                    // together with the remembered SelectClickAction of kind 0, which sends
                    // multiSelectAction.
                    val enabled = !LockState.isLocked(checked)
                    val handler = action
                    val handlerChanged = composer.changed(handler)
                    var onClick = composer.rememberedValue()
                    if (handlerChanged || onClick === Slots.EMPTY) {
                        onClick = SelectClickAction(handler, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    r0.s0_2.b(
                        "Multi-Select apps",
                        androidx.compose.foundation.layout.b_2.l(
                            androidx.compose.foundation.a_2.e(modifier, enabled, null, onClick as VoidCallback, 6),
                            9f, 0f, 0f, 0f, 14,
                        ),
                        color, 0L, null, weight, family, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 196998, 0, 130968,
                    )
                    r0.s_2.b(Icons.Filled.KeyboardArrowDown, "", modifier, color, composer, 3120, 4)
                    // Closes the reusable row node started above, so the label and icon composed
                    // between start and end belong to it.
                    composer.end(true)
                }
            }
            2 -> {
                val uiAction = first as UiAction
                val list = second as List<*>?
                val appData = third as AppData?
                if (uiAction == SnoozePresets.dismissAction) {
                    // A dismiss action is not forwarded; the flag is only cleared.
                    checked.value = false
                } else {
                    // Any other action is forwarded with its list and app data first, so the flag
                    // is cleared only after action returns; if action throws, the flag keeps its
                    // old value.
                    action.invoke(uiAction, list, appData)
                    checked.value = false
                }
            }
            3 -> {
                val button = first as CategoryAction
                val position = second as AchievementGroups
                val flag = third as Boolean
                // The position is stored before cornerRadii is derived, because the cast reads it
                // back from checked. Only this kind forwards the caller's flag unchanged.
                checked.value = position
                cornerRadii = androidx.lifecycle.D_2(checked.value as AchievementGroups)
                action.invoke(button, null, flag)
            }
            4 -> {
                val button = first as CategoryAction
                val position = second as AchievementGroups
                // Same as kind 3, except the forwarded flag is always false.
                checked.value = position
                cornerRadii = androidx.lifecycle.D_2(checked.value as AchievementGroups)
                action.invoke(button, null, false)
            }
            else -> {
                // Any kind other than 0 to 4 ends up here and behaves like kind 4. first and
                // second must be a CategoryAction and an AchievementGroups, or the casts throw.
                val button = first as CategoryAction
                val position = second as AchievementGroups
                checked.value = position
                cornerRadii = androidx.lifecycle.D_2(checked.value as AchievementGroups)
                action.invoke(button, null, false)
            }
        }
    }
}
