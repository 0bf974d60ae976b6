package screens

import android.app.Activity
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.flow.HomeScreenLambda
import com.calbetix.touchgrass.ui.MainActivity
import app.lock.AppLockStore
import app.mitaria.RoutineManager
import auth.SignInClient
import components.NavigationController
import components.PermissionState
import settings.SettingsStore
import verification.VerificationController
import verification.VerificationViewModel
import viewmodel.HomeViewModel

/**
 * The home tab: its states live here, the layout is HomeScreenLambda's (branch 1). A tap on an app
 * goes to [onAppClick]; the status dialog shows whether the camera and usage access are granted.
 */
@Composable
fun HomeScreen(
    viewModel: HomeViewModel, permissionState: PermissionState, onAppClick: NavigationController,
    verificationViewModel: VerificationViewModel, routines: VerificationController, store: AppLockStore, activity: Activity,
    settings: SettingsStore, signInClient: SignInClient, onShowDialog: NavigationController,
) {
    // The action button opens the touch-grass flow that the root draws over the navigation bar (MainAppView).
    val touchGrassOpen = (activity as MainActivity).touchGrassOpen
    val statusDialog = remember { mutableStateOf(false) }
    val selected = remember { mutableStateOf<Any?>(null) }
    val expanded = remember { mutableStateOf<Any?>(false) }
    val camera = remember { mutableStateOf(activity.checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) }
    val usageAccess = remember { mutableStateOf(app.ui2.NavigableIndex.hasUsageStatsPermission(activity)) }
    HomeScreenLambda(
        1, touchGrassOpen, statusDialog, onAppClick, selected, routines as RoutineManager, expanded, onShowDialog, settings,
        camera, usageAccess, 0
    )()
}
