/*
 * Builds a prompt sheet for a single permission. PermissionScreen turns an integer type into a
 * granted flag and shows one DescriptionRow inside an AppSheet. DescriptionRow turns the type and
 * the granted flag into buttons, and each button reports a PermissionAction through its callback.
 * PermissionScreen then either sets its visible state on Skip or starts a PermissionRequestHandler
 * with a code taken from the type. A one-second tick keyed on a counter makes the screen
 * recompose, so checks that query the system run again, and dismissing the sheet hands the
 * selected LockState and the granted state to the caller.
 */
package app.ui

import android.app.Activity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calbetix.touchgrass.misc.AppBlockAccessibilityService
import app.lock.AppData
import app.lock.AppLockStore
import app.lock.formatLimit
import app.lock.isExempt
import app.lock.isStrict
import app.lock.lockDurationFor
import app.grass.NamedString as LockState
import app.grass.LockStates
import app.grass.formatMinutes as formatDuration
import app.grass.fractionOf
import app.grass.applyPercentInt as percentOf
import app.grass.fractionOf as progressOf
import app.grass.rememberCorner as roundedShape
import app.grass.scaleBy
import app.grass.screenWidthDp
import theme.AppColors
import app.flow.AppUsageRow as AppIndicator
import app.flow.AppRowAction
import app.flow.ButtonLabel
import app.flow.PermissionAction
import app.flow.PermissionRequestHandler
import app.flow.drawProgressArc
import app.flow.drawStatusDot
import app.sheet.AppSheet
import app.system.SystemChecks
import app.util.hasNotificationPermission
import kotlinx.coroutines.delay

        /**
         * Draws one permission's description and its buttons, and the index picks the layout.
         * Index 1 gets the accessibility flow with a service-running check. Any other index gets
         * one request button that is enabled only while isGranted is false. Buttons never act
         * themselves; every click goes out through onAction.
         */
        @Composable
        fun DescriptionRow(
            index: Int,
            description: AnnotatedString,
            isGranted: Boolean,
            onAction: (PermissionAction) -> Unit,
        ) {
            Column(modifier = Modifier.clip(roundedShape()).background(AppColors.Surface)) {
                // Text is near-white while the permission is missing and gray once it is granted.
                Text(
                    text = description,
                    color = if (!isGranted) Color(0.9f, 0.9f, 0.9f) else Color.Gray,
                    fontSize = 14.sp,
                )
                Spacer(modifier = Modifier.height(15.dp))
                if (index == 1) {
                    if (isGranted) {
                        // Granted, but the blocking service has not come up yet
                        if (!AppBlockAccessibilityService.serviceRunning && AppBlockAccessibilityService.connectionCount < 2) {
                            // Shown only while granted and the service is neither running nor has
                            // connected twice. For example, serviceRunning false with
                            // connectionCount 1 shows this branch, while connectionCount 2 falls
                            // through to the disabled button below.
                            Text(
                                text = com.google.android.gms.internal.ads.a_2.o(2131952200, "getString(...)"),
                                color = Color.Blue,
                                fontSize = 14.sp,
                            )
                            // Sends RestartService. PermissionScreen filters out only Skip and
                            // OpenSettings, so this action reaches PermissionRequestHandler.
                            Button(
                                onClick = { onAction(PermissionAction.RestartService) },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .shadow(elevation = 20.dp, shape = roundedShape(), ambientColor = AppColors.Surface),
                                enabled = true,
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color.Blue,
                                    disabledContainerColor = AppColors.Muted,
                                ),
                            ) {
                                Icon(imageVector = Icons.Filled.Check, contentDescription = null)
                            }
                        } else {
                            // Granted and the service is up, so the button is disabled and its
                            // OpenSettings click cannot fire. PermissionScreen would ignore
                            // OpenSettings anyway.
                            Button(
                                onClick = { onAction(PermissionAction.OpenSettings) },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .shadow(elevation = 20.dp, shape = roundedShape(), ambientColor = AppColors.Surface),
                                enabled = false,
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = AppColors.Foreground,
                                    disabledContainerColor = AppColors.Muted,
                                ),
                            ) {
                                ButtonLabel(isGranted, 0)
                            }
                        }
                    } else {
                        // Accessibility is not yet granted. This button is the only enabled path
                        // to RequestAccessibility, and it passes label variant 1 where the granted
                        // branches pass 0.
                        Button(
                            onClick = { onAction(PermissionAction.RequestAccessibility) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .shadow(elevation = 20.dp, shape = roundedShape(), ambientColor = AppColors.Surface),
                            enabled = true,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = AppColors.Foreground,
                                disabledContainerColor = AppColors.Muted,
                            ),
                        ) {
                            ButtonLabel(isGranted, 1)
                        }
                    }
                } else {
                    // Every index other than 1 lands here. A granted permission disables the
                    // button, so it is drawn with disabledContainerColor and clicks are dropped.
                    Button(
                        onClick = { onAction(PermissionAction.Request) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .shadow(elevation = 20.dp, shape = roundedShape(), ambientColor = AppColors.Surface),
                        enabled = !isGranted,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.Foreground,
                            disabledContainerColor = AppColors.Muted,
                        ),
                    ) {
                        ButtonLabel(isGranted, 2)
                    }
                }
                // The Skip pill exists only while the permission is missing, so a granted row
                // offers no Skip.
                if (!isGranted) {
                    Spacer(modifier = Modifier.height(7.dp))
                    // The whole 40dp pill is clickable because clickable comes after clip and
                    // background in the chain.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .clip(roundedShape(90f))
                            .shadow(elevation = 20.dp, shape = roundedShape(), ambientColor = AppColors.Foreground)
                            .background(AppColors.Muted)
                            .clickable { onAction(PermissionAction.Skip) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = com.google.android.gms.internal.ads.a_2.o(2131952061, "getString(...)"),
                            color = AppColors.Foreground.copy(alpha = 0.5f),
                        )
                    }
                }
            }
        }

        /**
         * Hosts the prompt for one permission. Type 1 means accessibility, type 2 usage access,
         * type 3 is checked through SystemChecks.isPermissionGranted, and any other value through
         * hasNotificationPermission. The caller must pass current hasUsageStats and
         * hasAccessibility values, because they are read as given.
         */
        @Composable
        fun PermissionScreen(
            hasUsageStats: Boolean,
            hasAccessibility: Boolean,
            activity: Activity,
            type: Int,
            onAction: (LockState, Boolean) -> Unit,
        ) {
            // Starts false, and only the Skip action changes it, setting it to true.
            val visible = remember { mutableStateOf(false) }
            // Seeded from hasUsageStats whatever the type is. The same state object goes to
            // PermissionRequestHandler in both of its state slots, and its value is what onDismiss
            // reports.
            val granted = remember { mutableStateOf(hasUsageStats) }
            // Key of the LaunchedEffect below, and it changes once a second.
            val counter = remember { mutableIntStateOf(0) }
            val selectedState = remember { mutableStateOf(LockStates.DEFAULT) }

            // Re-runs on every tick so the permission state below is re-read
            LaunchedEffect(counter.intValue) {
                // After the delay, incrementing the key cancels this effect and starts a new one.
                // The result is a one-second loop that lasts as long as the screen is composed.
                delay(1000L)
                counter.intValue++
            }

            // Types 1 and 2 read parameters, so a tick changes their result only if the caller has
            // passed new values. Type 3 and the default query the system on every recomposition,
            // so a grant made in settings shows up within about a second.
            val isGranted = when (type) {
                1 -> hasAccessibility
                2 -> hasUsageStats
                3 -> SystemChecks.isPermissionGranted(activity)
                else -> hasNotificationPermission(activity)
            }

            // onDismiss sends selectedState, which nothing in this function reassigns, so it stays
            // LockStates.DEFAULT. The action lambda maps type to the handler's code as 1→0, 2→1,
            // 3→3 and anything else→2; for example, type 4 (notifications) starts the handler with
            // code 2. The call is made with true.
            AppSheet(
                dismissible = true,
                visible = visible.value,
                onDismiss = { onAction(selectedState.value, granted.value) },
            ) {
                // The prompt's row: Skip closes the sheet (reporting through onDismiss); the
                // other buttons run PermissionRequestHandler's flow for the permission.
                DescriptionRow(
                    type,
                    AnnotatedString(permissionDescription(type)),
                    isGranted,
                ) { action ->
                    if (action == PermissionAction.Skip) markTrue(visible) else if (action != PermissionAction.OpenSettings) PermissionRequestHandler(activity, granted as MutableState<Any?>, granted as MutableState<Any?>, when (type) { 1 -> 0; 2 -> 1; 3 -> 3; else -> 2 }).invoke(true)
                }
            }
        }

        /**
         * Skip uses this helper to flip the sheet's visible state.
         */
        fun markTrue(state: MutableState<Boolean>) {
            // Writes the state directly, so any composable reading it recomposes.
            state.value = true
        }

        /** The line a permission prompt shows: what the permission of [type] lets the app do. */
        fun permissionDescription(type: Int): String = when (type) {
            // The type values match PermissionScreen's isGranted branches. Type 0, type 4 or any
            // unlisted value falls through to the notifications text, just as it falls through to
            // hasNotificationPermission.
            1 -> "Accessibility lets the app block locked apps."
            // Used for type 2, whose granted flag comes from the hasUsageStats parameter.
            2 -> "Usage access lets the app show your screen time."
            // Used for type 3, whose granted flag comes from SystemChecks.isPermissionGranted.
            3 -> "Device admin prevents easy uninstalls."
            else -> "Notifications tell you before an unlock ends."
        }
