/*
 * Builds the settings header: a row with a clickable settings label on one side and, on the other,
 * either a locked-count label or a lock icon chosen by plan tier and sign-in state, then
 * optionally a permission prompt. Each click sends onAction through a remembered e1.Y_2 wrapper,
 * created with 13, 14 and 15 respectively. The prompt is drawn only while hasUsageStatsPermission
 * reports false and showPermissionPrompt is true.
 */
package app.flow

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.BillingManager
import com.calbetix.touchgrass.R
import app.game.UserDataRepository
import app.grass.SnoozePresets
import app.grass.UiAction
import app.ui2.NavigableIndex as BoxHelpers
import app.lock.AppData
import app.lock.AppLockStore
import theme.AppColors

/**
 * Settings header row with the lock counter, followed by the permission prompt when the
 * permission is missing and [showPermissionPrompt] is set.
 */
@Composable
fun SettingsContent(
    context: Context,
    showPermissionPrompt: Boolean,
    onAction: (UiAction) -> Unit
) {
    Row(
        modifier = androidx.compose.foundation.layout.b_2.h(
            5f,
            androidx.compose.foundation.layout.c_2.d(30f, androidx.compose.foundation.layout.c_2.a)
        ),
        horizontalArrangement = e0.i_2.g,
        verticalAlignment = F0.b_2.m0
    ) {
        // remember keyed on onAction reuses the same click wrapper across recompositions and
        // rebuilds it only when a different onAction is passed; the same holds for the other two
        // clickable targets below.
        Row(
            modifier = Modifier.clickable(onClick = remember(onAction) { e1.Y_2(13, onAction) }),
            horizontalArrangement = e0.i_2.a,
            verticalAlignment = F0.b_2.m0
        ) {
            // The localized settings title is upper-cased before display.
            val style = com.google.android.gms.internal.ads.a_2.o(R.string.settings, "getString(...)").uppercase()
            val tintDim = AppColors.TINT.copy(alpha = 0.7f)
            Text(style, color = tintDim, fontSize = 12.sp, fontWeight = s1.y_2.X)

            val tintSettings = AppColors.TINT.copy(alpha = 0.7f)
            Icon(
                Icons.Filled.KeyboardArrowDown,
                "",
                androidx.compose.foundation.layout.c_2.i(25f, Modifier),
                tintSettings
            )
        }

        // showFree decides whether the counter row accepts clicks; with planTier 3 or a signed-in
        // user the row is still drawn but disabled.
        val showFree = BillingManager.planTier != 3 && !UserDataRepository.isSignedIn
        Row(
            modifier = Modifier.clickable(
                enabled = showFree,
                onClick = remember(onAction) { e1.Y_2(14, onAction) }
            ),
            horizontalArrangement = e0.i_2.a,
            verticalAlignment = F0.b_2.m0
        ) {
            // Repeats the showFree test, so the count label appears exactly when the row is
            // clickable; otherwise a grey lock icon takes the count's place, and the free icon is
            // drawn in both branches.
            if (BillingManager.planTier != 3 && !UserDataRepository.isSignedIn) {
                // The locked count comes first, then the limit. With lockLimit 5 and lockedCount 2
                // this reads "2/5".
                val freeLabel = "${AppLockStore.lockedCount}/${AppLockStore.lockLimit}"
                Text(freeLabel, color = AppColors.TINT.copy(alpha = 0.7f), fontSize = 14.sp, fontWeight = s1.y_2.X)
                val freeIcon = painterResource(R.drawable.ic_free)
                Icon(
                    freeIcon,
                    "",
                    androidx.compose.foundation.layout.c_2.i(17f, Modifier),
                    AppColors.TINT.copy(alpha = 0.7f)
                )
            } else {
                val lockIcon = painterResource(R.drawable.ic_lock)
                Icon(lockIcon, "", androidx.compose.foundation.layout.c_2.i(17f, Modifier), AppColors.TINT_GREY)
                val freeIcon = painterResource(R.drawable.ic_free)
                Icon(
                    freeIcon,
                    "",
                    androidx.compose.foundation.layout.c_2.i(17f, Modifier),
                    AppColors.TINT.copy(alpha = 0.7f)
                )
            }
        }
    }

    // This spacer follows the header every time, whether or not the prompt is drawn.
    Spacer(androidx.compose.foundation.layout.c_2.d(3f, Modifier))

    // Both conditions must hold: with the permission granted, or with showPermissionPrompt false,
    // neither the prompt nor its trailing spacer is drawn.
    if (!BoxHelpers.hasUsageStatsPermission(context) && showPermissionPrompt) {
        val permissionTitle =
            com.google.android.gms.internal.ads.a_2.o(R.string.permission_required_title, "getString(...)")
        val permissionMessage =
            com.google.android.gms.internal.ads.a_2.o(R.string.permission_required_message, "getString(...)")
        // Equal 10 dp on all four sides, passed to the prompt as its padding.
        val shape = PaddingValues(10.dp, 10.dp, 10.dp, 10.dp)
        ShowPermissionPrompt(
            permissionTitle,
            permissionMessage,
            padding = shape,
            onClick = remember(onAction) { e1.Y_2(15, onAction) }
        )
        Spacer(androidx.compose.foundation.layout.c_2.d(5f, Modifier))
    }
}

/**
 * Click handler that removes the app's package from [current] when [remove] is set and adds it
 * otherwise, then reports the new list.
 */
fun appSelectionToggle(
    onListChanged: (UiAction, String?, List<String>) -> Unit,
    remove: Boolean,
    current: List<String>
): (UiAction, AppData) -> Unit = { _, appData ->
    val setInclusion = SnoozePresets.UPDATE_LIST
    val pkg = appData.packageName
    val updated = if (remove) current - pkg else current + pkg
    onListChanged(setInclusion, null, updated)
}
