/*
 * Builds the content block for a lazy list. When invoked with a LazyListScope, it adds one item
 * whose composable body is a SitesItemLambda. The captured MutableState objects and scroll handle
 * are passed on as references. The item therefore reads and writes the same selection and query
 * state as the code that created this block.
 */
package app.flow

import app.grass.UiAction
import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.lock.AppData as SiteData
import app.manage.SitesItemLambda
import f0.compiled
import androidx.compose.foundation.lazy.LazyListState as ScrollHandle

class AppListContent(
    val selectedState: MutableState<Boolean>,
    val app: SiteData,
    val apps: List<SiteData>,
    val onClick: (UiAction, SiteData) -> Unit,
    val columns: Int,
    val activity: Activity,
    val query: MutableState<String>,
    val scrollState: ScrollHandle,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val itemContent = SitesItemLambda(
            selectedState,
            app,
            apps,
            onClick,
            columns,
            activity,
            query,
            scrollState,
        )
        // The lambda instance is created with a fixed key and with tracking enabled. It is then
        // passed through compiled to match the LazyItemScope content type that item takes.
        scope.item(
            content = composableLambdaInstance(2081641458, true, itemContent)
                .let { compiled<@Composable LazyItemScope.() -> Unit>(it) },
        )
    }
}
