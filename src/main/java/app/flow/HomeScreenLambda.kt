/*
 * Composable that either passes its untyped constructor values to HomeScreen or builds another
 * layout inline from those same values. The choice depends on branch. Because every field is
 * declared as Any and its meaning changes with branch, the caller must supply objects that match
 * the chosen branch, or a cast throws ClassCastException during composition. The inline layout
 * stacks a rounded header, a lazy list, an action button and an optional status dialog in a
 * full-screen Box.
 */
package app.flow

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import auth.SignInClient
import com.calbetix.touchgrass.ui.MainActivity
import components.HeaderDecoration
import components.NavigationController
import components.PermissionState
import components.StatusDialog
import homelist.HomeListContent
import preferences.UserPreferences
import screens.HomeScreen
import settings.SettingsStore
import app.lock.AppLockStore
import theme.AppColors.accent as AccentColor
import theme.AppColors.background as BackgroundColor
import theme.AppColors.headerBackground as HeaderColor
import verification.VerificationController
import verification.VerificationViewModel
import viewmodel.HomeViewModel

/**
 * Apart from branch, flagState is the only typed value, and it goes to HomeListContent unchanged.
 */
class HomeScreenLambda(
    val branch: Int,
    val theme: Any,
    val flags: Any,
    val primaryState: Any,
    val secondaryState: Any,
    val onDone: Any,
    val contextHolder: Any,
    val showDialogState: Any,
    val enabledState: Any,
    val cameraState: Any,
    val settingsState: Any,
    val flagState: Int
) {
    @Composable
    operator fun invoke() {
        if (branch == 0) {
            // Branch 0 ignores what the field names suggest: for example, showDialogState must
            // carry the Activity and cameraState the SignInClient.
            HomeScreen(
                theme as HomeViewModel,
                flags as PermissionState,
                primaryState as NavigationController,
                secondaryState as VerificationViewModel,
                onDone as VerificationController,
                contextHolder as AppLockStore,
                showDialogState as Activity,
                enabledState as SettingsStore,
                cameraState as SignInClient,
                settingsState as NavigationController
            )
        } else {
            // Any branch other than 0 uses this layout. Box draws its children in order, so the
            // list starts 110 dp plus 16 dp padding, that is 126 dp, down. It therefore overlaps
            // the bottom 74 dp of the 200 dp header.
            Box(Modifier.fillMaxSize().background(BackgroundColor)) {
                // Header with rounded bottom corners
                Box(
                    Modifier.fillMaxWidth()
                        .height(200.dp)
                        .clip(RoundedCornerShape(bottomEnd = 30.dp, bottomStart = 30.dp))
                        .background(HeaderColor)
                ) {
                    // The title is read through MainActivity's shared context, not the
                    // composition's local context.
                    val title = MainActivity.context.getString(2131952145)!!
                    Text(
                        text = title,
                        modifier = Modifier.align(F0.b_2.e),
                        color = BackgroundColor,
                        fontSize = 30.sp,
                        fontWeight = s1.y_2.Y,
                        fontFamily = FontFamily(Font(2131296256))
                    )
                    HeaderDecoration(Modifier.align(F0.b_2.X))
                }
                // In this branch, primaryState and showDialogState must be callbacks,
                // secondaryState and contextHolder must be states, and onDone must be
                // UserPreferences.
                LazyColumn(
                    Modifier.fillMaxWidth().padding(top = 110.dp).padding(16.dp),
                    contentPadding = navigationBarRoom,
                    content = HomeListContent(
                        enabledState as SettingsStore,
                        primaryState as (Any?) -> Unit,
                        flagState,
                        secondaryState as MutableState<Any?>,
                        onDone as UserPreferences,
                        contextHolder as MutableState<Any?>,
                        showDialogState as (Any?) -> Unit
                    )
                )
                // Here theme must hold a state. Keying remember on it keeps one StateActionLambda,
                // created with mode 12, per state object across recompositions.
                val toggleState = theme as MutableState<Any?>
                ActionButton(
                    AccentColor,
                    onClick = remember(toggleState) { StateActionLambda(12, toggleState) }
                )
                val dialogState = flags as MutableState<Boolean>
                // The dialog is composed only while the flags state is true, and the lambda
                // created with mode 13 gets that same state.
                if (dialogState.value) {
                    // In this branch, cameraState and settingsState must be Boolean states.
                    val firstFlag = (cameraState as MutableState<Boolean>).value
                    val secondFlag = (settingsState as MutableState<Boolean>).value
                    StatusDialog(
                        firstFlag,
                        secondFlag,
                        remember(dialogState) { StateActionLambda(13, dialogState) }
                    )
                }
            }
        }
    }
}
