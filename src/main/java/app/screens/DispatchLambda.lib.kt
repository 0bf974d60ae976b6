/*
 * Runs one of three branches picked by caseIndex, and reads the three constructor values as
 * different types in each branch. Branch 0 builds a Scaffold content body, branch 1 dispatches a
 * scroll step for only the change since the last call, and branch 2 composes with platform locals
 * provided. For branches 0 and 2, invoke's two arguments are the composer and its change flags;
 * for branch 1 the first argument is the new scroll position.
 */
package app.screens

// Library branches of DispatchLambda (kinds 0-2): Material Scaffold content, foundation scroll
// dispatch and Compose UI platform composition locals.

import actions.ScopedContentLambda
import gestures.ScrollLogic
import gestures.ScrollingScope
import kotlin.jvm.internal.Ref
import lambdas.ComposableLambdas
import platform.LinkHandler
import platform.LocalProviders
import platform.NodeOwner

class DispatchLambdaLib(
    private val caseIndex: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) {
    fun invoke(arg1: Any?, arg2: Any?) {
        when (caseIndex) {
            0 -> showScreenContent(arg1 as ComposerImpl, (arg2 as Number).toInt())
            1 -> scrollBy((arg1 as Number).toFloat())
            2 -> provideLocals(arg1 as ComposerImpl, (arg2 as Number).toInt())
        }
    }

    private fun showScreenContent(composer: ComposerImpl, changed: Int) {
        // Skips only when the low two bits of changed equal 2 and the composer reports that it can
        // skip; any other value recomposes.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val scope = first as AppScope
            val content = ComposableLambdas.rememberComposableLambda(
                1156688164,
                ScopedContentLambda(1, third as Function1<*, *>, scope),
                composer,
            )
            ScaffoldHelper.Scaffold(scope, second as Modifier, content, composer, 384, 0)
        }
    }

    private fun scrollBy(value: Float) {
        val previous = first as Ref.FloatRef
        // Only the difference from the last recorded position is dispatched; e.g. a previous value
        // of 10f and a value of 25f dispatch 15f.
        val delta = value - previous.element
        val logic = second as ScrollLogic
        val offset = logic.toOffset(logic.reverseIfNeeded(delta))
        val scrollingLogic = (third as ScrollingScope).logic
        val consumed = logic.reverseIfNeeded(
            logic.toFloat(ScrollLogic.dispatchScroll(scrollingLogic, scrollingLogic.outerScope, offset, 1)),
        )
        // Only the consumed amount is added back, so any unconsumed distance stays in the next
        // call's delta.
        previous.element += consumed
    }

    private fun provideLocals(composer: ComposerImpl, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            LocalProviders.provide(first as NodeOwner, second as LinkHandler, third as Function2<*, *, *>, composer, 0)
        }
    }

}
