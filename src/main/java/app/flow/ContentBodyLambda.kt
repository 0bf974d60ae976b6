package app.flow

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.grass.UiAction
import app.lock.AppData
import app.manage.AppListItem

/**
 * The body of ContentBoxLambda: the rows of [apps], at most [maxItems], as the app list draws them,
 * [app]'s row tinted while [selectedState] is on. A tap on a row hides the keyboard first.
 */
class ContentBodyLambda(
    private val selectedState: MutableState<Boolean>,
    private val app: AppData,
    private val apps: List<AppData>,
    private val onAction: (UiAction, AppData) -> Unit,
    private val maxItems: Int,
    activity: Activity,
    secondaryState: MutableState<Boolean>,
    private val keyboard: SoftwareKeyboardController,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(apps.take(maxItems), key = { it.packageName }) { item ->
            AppListItem(item, selectedState.value && item.packageName == app.packageName) { action, data ->
                keyboard.hide()
                onAction(action, data)
            }
        }
    }
}
