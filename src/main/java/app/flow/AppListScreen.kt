/*
 * Lays out the app list screen as one full-screen Box whose children stack in declaration order.
 * The lazy list of apps comes first, then a header with a magnifier-icon button over it, then up
 * to three overlays: a details dialog, an options sheet and a selection sheet. Each overlay
 * appears while its Boolean state is true. Header and button actions flow back through
 * onAppAction, and each overlay's handler is given the same MutableState that controls whether
 * that overlay is shown.
 */
package app.flow

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.callback.DialogResultHandler
import app.dialog.AppDetailsDialog
import theme.AppColors
import app.grass.UiAction
import androidx.compose.foundation.shape.RoundedCornerShape as percentRoundedShape
import app.lock.AppData
import app.lock.AppLockStore
import androidx.compose.runtime.State
import app.manage.ResetActionHandler as AppOptionsHandler
import app.manage.ResetActionHandler
import app.manage.SelectClickAction
import app.manage.ResetActionHandler as SelectionResultHandler
import app.sheet.AppOptionsSheet
import app.sheet.SelectionSheet
import com.calbetix.touchgrass.R

@Composable
fun AppListScreen(
    activity: Activity,
    appOptionsVisible: MutableState<Boolean>,
    onAppAction: (Any?, Any?, Any?) -> Unit,
    columnCount: Int,
    selectedState: MutableState<Boolean>,
    dialogState: MutableState<Boolean>,
    selectedApp: MutableState<AppData?>,
    hasPermission: Boolean,
    isLoading: Boolean,
    onDismiss: (String) -> Unit,
    onConfirm: (Boolean) -> Unit,
    routineState: State<Set<String>>,
    appRepository: AppLockStore,
    searchState: MutableState<String>
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
    ) {
        // The list fills the whole Box, so the header drawn after it overlaps its top; its items
        // are built by AppListLazyContent from the states and callbacks passed in.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = navigationBarRoom,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = AppListLazyContent(
                dialogState,
                appOptionsVisible,
                onAppAction,
                selectedApp,
                columnCount,
                hasPermission,
                activity,
                isLoading,
                selectedState,
                onDismiss,
                onConfirm,
                routineState,
                appRepository
            )
        )

        // ---- Top bar with action button ----
        Box(modifier = Modifier.background(AppColors.headerBackground)) {
            // remember keyed on onAppAction keeps one lambda instance across recompositions until
            // a different onAppAction arrives; the lambda forwards the chosen UiAction with two
            // null arguments.
            HeaderBar(onClick = remember(onAppAction) { { action: UiAction -> onAppAction(action, null, null) } })

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 50.dp, end = 5.dp, bottom = 5.dp),
                contentAlignment = Alignment.BottomEnd
            ) {
                // A 40 by 70 dp pill in the bottom end corner of the header. clip comes before
                // clickable and background, so the press ripple and the fill both follow the
                // rounded shape, and the trailing padding only insets the icon.
                Box(
                    modifier = Modifier
                        .height(40.dp)
                        .width(70.dp)
                        .clip(percentRoundedShape(90))
                        .clickable(onClick = remember(onAppAction) { SelectClickAction(onAppAction, 3) })
                        .background(AppColors.buttonBackground)
                        .padding(horizontal = 20.dp, vertical = 5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_magnify),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        tint = AppColors.iconTint
                    )
                }
            }
        }

        // While dialogState is true, each recomposition builds a new DialogResultHandler, which
        // gets the repository, selectedApp and dialogState itself.
        if (dialogState.value) {
            AppDetailsDialog(
                selectedApp.value,
                activity,
                DialogResultHandler(appRepository, selectedApp, dialogState, 5)
            )
        }

        if (appOptionsVisible.value) {
            // AppOptionsHandler and SelectionResultHandler are both aliases of ResetActionHandler,
            // told apart here only by the state and integer passed. The Boolean state is cast to
            // MutableState<Any?> to match the handler's parameter, and it is still the same holder
            // that decides whether this sheet shows.
            AppOptionsSheet(
                selectedApp.value,
                remember(appOptionsVisible, onAppAction) { AppOptionsHandler(onAppAction, appOptionsVisible as MutableState<Any?>, 2) }
            )
        }

        if (selectedState.value) {
            // Remembered on both the state and onAppAction, so a new handler is built only when
            // either instance changes.
            SelectionSheet(
                remember(selectedState, onAppAction) { SelectionResultHandler(onAppAction, selectedState as MutableState<Any?>, 1) }
            )
        }
    }
}
