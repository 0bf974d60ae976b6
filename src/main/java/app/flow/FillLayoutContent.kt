/*
 * Emits one layout node for a full-size box whose click handler is remembered per stateHolder, and
 * places a button inside it whose content is a PlacementLambda built from the captured kind,
 * content, item and both states. The composer is driven by hand in a fixed order: a skip check,
 * the remembered click lambda, then startNode, creating or reusing the node, the property setters,
 * the child button and endNode.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.flow

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.lock.AppData
import app.grass.AppUtils
import app.manage.SelectToggleUpdate
import app.resources.ButtonComposable
import layouts.BoxPolicies as BoxHelpers
import app.ui.layout.PlacementLambda
import node.NodeSetters as ComposeNodeKeys
import runtime.ComposeUpdates as ComposeNodeUpdater
import runtime.ComposeUpdates as ComposeRuntime
import ui.Alignments
import ui.ComposedModifiers as ModifierLayout

/**
 * Composable content: a full-size clickable box that holds a button.
 * The box's click callback is remembered per [stateHolder].
 */
internal class FillLayoutContent(
    private val kind: Int,
    private val content: (Any?, Any?, Any?) -> Unit,
    private val item: AppData,
    private val stateHolder: MutableState<Any?>,
    private val visibleState: MutableState<Any?>
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?) : Any {
        val composer1 = p1 as Composer
        // The low bits of p2 are change flags. With p2 = 2, 2 and 11 gives 2, so a skipping
        // composer jumps to the group end. With p2 = 3 the result is 3, so the body runs.
        if (((p2 as Number).toInt() and 11) != 2 || !composer1.skipping) {
            val it = Modifier.fillMaxSize()
            // changed(stateHolder) makes a different holder drop the remembered click lambda, and
            // Composer.Empty covers the first composition.
            val invalid = composer1.changed(stateHolder)
            var objValue = composer1.rememberedValue()
            if (invalid || objValue == Composer.Empty) {
                objValue = SelectToggleUpdate(9, stateHolder)
                composer1.updateRememberedValue(objValue)
            }
            val alignment = AppUtils.onClickModifier(it, objValue as () -> Unit)
            val rememberBoxMeasurePolicyy = BoxHelpers.mapWithFlagFalse(Alignments.boxContentAlignment, false)
            val d = composer1.compoundKeyHash
            val compositionLocalMap = composer1.currentCompositionLocalMap
            var applier: Modifier = ModifierLayout.materialize(alignment, composer1)
            val constructor = ComposeNodeKeys.constructor
            if (composer1.applier !is Applier<*>)
                ComposeRuntime.invalidApplier()
            // This startNode is matched by the endNode after the button, so the button's nodes
            // become children of this box.
            composer1.startNode()
            if (composer1.inserting)
                composer1.createNode(constructor)
            else
                composer1.useNode()
            ComposeRuntime.set(ComposeNodeKeys.setMeasurePolicy, rememberBoxMeasurePolicyy, composer1)
            ComposeRuntime.set(ComposeNodeKeys.setCompositionLocalMap, compositionLocalMap, composer1)
            val updater = ComposeNodeKeys.setCompositeKeyHash
            // The key hash is written only on insertion, or when the remembered value differs from
            // the current hash.
            if (composer1.inserting || composer1.rememberedValue() != d)
                ComposeNodeUpdater.applyKeyHash(d, composer1, d, updater)
            ComposeRuntime.set(ComposeNodeKeys.setModifier, applier, composer1)
            ButtonComposable.button(null, null, null, false, null, null, null, false, PlacementLambda(kind, content, item, visibleState, stateHolder), composer1, 0, 255)
            composer1.endNode()
        }
        else
            composer1.skipToGroupEnd()
        return Unit
    }
}
