/*
 * Draws one page of a four-step permission walkthrough: a header with a back button and a
 * step-specific title and explanation, then a card for that step's permission and, when allowed, a
 * continue button. The step number picks the text and the card through two parallel when blocks,
 * and each card's click calls openPermissionSettings with the same step number. The two
 * MutableState holders come from the caller and are only handed on to the goBack,
 * openPermissionSettings, continueAfterAccessibility and goToNextStep handlers, never read here.
 * Step 1 gates its continue button on the accessibility service's static state, while the other
 * steps gate only on accessibilityAvailable.
 */
package app.flow

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors
import app.ui.PermissionCard
import app.flow.FeedbackNavButton as BackButton
import app.grass.onClickModifier as noRippleClickable
import app.grass.rememberCorner as rememberCornerShape
import app.util.hasNotificationPermission
import app.util.isBatteryOptimizationIgnored
import com.calbetix.touchgrass.misc.AppBlockAccessibilityService
import com.calbetix.touchgrass.ui.MainActivity

// Not skippable: the steps 3 and 4 read their grants in here, so each pass of the screen's owner
// (PermissionOnboarding's one-second tick) reads them again, even with the same arguments.
@NonSkippableComposable
@Composable
fun PermissionScreenContent(
    usageState: MutableState<Boolean>,
    accessibilityAvailable: Boolean,
    notificationState: MutableState<Boolean>,
    step: Int,
    hasUnlock: Boolean,
    isAccessibilityGranted: Boolean,
    activity: Activity
) {
    // Full-screen backdrop with an empty click handler attached through noRippleClickable, so a
    // tap on the backdrop itself runs no action of its own.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .noRippleClickable {}
            .background(AppColors.background),
        contentAlignment = Alignment.Center
    ) {
        // SpaceBetween with two children pushes the header to the top and the card plus button to
        // the bottom, inside 15.dp side and 60.dp top and bottom padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp, vertical = 60.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header: back button and the current step's explanation
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // goBack gets the availability flag and the same two state holders the other
                // handlers get, so every handler on this screen works on state owned by the
                // caller.
                BackButton(onClick = { goBack(accessibilityAvailable, usageState, notificationState) })
                Spacer(modifier = Modifier.height(10.dp))
                // Only steps 1 to 4 have header text; any other step value leaves the header with
                // just the back button and spacer.
                when (step) {
                    1 -> {
                        // Each step's title follows the same pattern: a string resource in the
                        // accent color at 22.sp with the bundled font resource; the body text
                        // below uses the default font.
                        Text(
                            text = MainActivity.appContext.getString(2131951645),
                            color = AppColors.accent,
                            fontSize = 22.sp,
                            fontFamily = FontFamily(Font(2131296256))
                        )
                        // The body repeats the title resource in bold, follows it with plain text,
                        // and ends with a bold run that contains a nested accent run.
                        Text(
                            text = buildAnnotatedString {
                                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                    append(MainActivity.appContext.getString(2131951645))
                                }
                                append(" " + MainActivity.appContext.getString(2131951882))
                                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                    append(" " + MainActivity.appContext.getString(2131951906) + " ")
                                    withStyle(SpanStyle(color = AppColors.accent, fontWeight = FontWeight.Bold)) {
                                        // The backslash escapes the dollar sign so Kotlin does not
                                        // treat it as a string template; the nested span keeps the
                                        // outer bold weight and adds the accent color.
                                        append("Gra\$h.")
                                    }
                                }
                            },
                            color = AppColors.foreground
                        )
                    }
                    2 -> {
                        Text(
                            text = MainActivity.appContext.getString(2131952131),
                            color = AppColors.accent,
                            fontSize = 22.sp,
                            fontFamily = FontFamily(Font(2131296256))
                        )
                        Text(
                            text = buildAnnotatedString {
                                append("Yes, we need this permission. No, we won\u2019t judge your 6-hour Instagram sessions. Probably.")
                            },
                            color = AppColors.foreground
                        )
                    }
                    3 -> {
                        Text(
                            text = MainActivity.appContext.getString(2131952069),
                            color = AppColors.accent,
                            fontSize = 22.sp,
                            fontFamily = FontFamily(Font(2131296256))
                        )
                        Text(
                            text = buildAnnotatedString {
                                // The first line is unstyled; each bullet below gets its own
                                // SemiBold span, and its trailing blank line puts space between
                                // the bullets.
                                append("We need notification permission to:\n")
                                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                    append("- Remind you of your streaks.\n\n")
                                }
                                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                    append("- Tell you when apps unlock.\n\n")
                                }
                                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                    append("- To tell you when you use your phone to much\n\n")
                                }
                                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                    append("- To let you know when apps are currently being blocked\n\n")
                                }
                            },
                            color = AppColors.foreground
                        )
                    }
                    4 -> {
                        Text(
                            text = MainActivity.appContext.getString(2131951694),
                            color = AppColors.accent,
                            fontSize = 22.sp,
                            fontFamily = FontFamily(Font(2131296256))
                        )
                        Text(
                            text = MainActivity.appContext.getString(2131951695),
                            color = AppColors.foreground
                        )
                    }
                }
            }

            // Permission cards
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Every card takes the step number, bold instructions in the bundled font, a
                // granted flag and a click lambda; a step outside 1 to 4 draws no card.
                when (step) {
                    1 -> {
                        // For step 1 the granted flag is the hasUnlock argument, so it changes
                        // only when the caller passes a new value.
                        PermissionCard(
                            1,
                            buildAnnotatedString {
                                withStyle(SpanStyle(fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(2131296256)))) {
                                    append("\n- Click 'Grant Access'\n- Look for 'Touch Grass' under installed apps\n- Grant access")
                                }
                            },
                            hasUnlock
                        ) { openPermissionSettings(activity, usageState, notificationState, 1) }
                    }
                    2 -> {
                        // For step 2 the granted flag is the isAccessibilityGranted argument
                        // supplied by the caller.
                        PermissionCard(
                            2,
                            buildAnnotatedString {
                                withStyle(SpanStyle(fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(2131296256)))) {
                                    append("\n- Click 'Grant Access'\n- Toggle on usage access")
                                }
                            },
                            isAccessibilityGranted
                        ) { openPermissionSettings(activity, usageState, notificationState, 2) }
                    }
                    3 -> {
                        // Unlike steps 1 and 2, the granted flag here comes from querying the
                        // activity during composition, not from an argument.
                        val granted = hasNotificationPermission(activity)
                        PermissionCard(
                            3,
                            buildAnnotatedString {
                                withStyle(SpanStyle(fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(2131296256)))) {
                                    // The instruction line is a string resource prefixed with a
                                    // newline and dash, which keeps the bullet layout of steps 1
                                    // and 2.
                                    append("\n- " + MainActivity.appContext.getString(2131951660))
                                }
                            },
                            granted
                        ) { openPermissionSettings(activity, usageState, notificationState, 3) }
                    }
                    4 -> {
                        // The battery-optimization exemption is likewise queried from the activity
                        // during composition rather than passed in.
                        val granted = isBatteryOptimizationIgnored(activity)
                        PermissionCard(
                            4,
                            buildAnnotatedString {
                                withStyle(SpanStyle(fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(2131296256)))) {
                                    append("\n- " + MainActivity.appContext.getString(2131951858))
                                }
                            },
                            granted
                        ) { openPermissionSettings(activity, usageState, notificationState, 4) }
                    }
                }

                // Continue button; on step 1 it also depends on the accessibility service state
                if (step == 1) {
                    // Step 1 needs accessibilityAvailable plus either a running service or at
                    // least two recorded connections. Example: with serviceRunning false,
                    // connectionCount 1 hides the button and connectionCount 2 shows it. With
                    // accessibilityAvailable false it stays hidden whatever the service state.
                    if (accessibilityAvailable && (AppBlockAccessibilityService.serviceRunning || AppBlockAccessibilityService.connectionCount >= 2)) {
                        Spacer(modifier = Modifier.height(7.dp))
                        // Modifier order matters: the shadow uses the shape built from 0.dp, while
                        // clip comes before background and clickable, so the accent fill and the
                        // click indication follow the shape built from 90.dp.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp)
                                .shadow(10.dp, rememberCornerShape(0.dp), ambientColor = AppColors.foreground)
                                .clip(rememberCornerShape(90.dp))
                                .background(AppColors.accent)
                                .clickable { continueAfterAccessibility(usageState, notificationState) },
                            contentAlignment = Alignment.Center
                        ) {
                            // Both continue buttons use the same label resource in the background
                            // color, bold, in the bundled font.
                            Text(
                                text = MainActivity.appContext.getString(2131951765),
                                color = AppColors.background,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily(Font(2131296256))
                            )
                        }
                    }
                } else {
                    // On steps other than 1, only accessibilityAvailable decides whether the
                    // button appears; the step's own granted flag is not checked, and the click
                    // calls goToNextStep instead of continueAfterAccessibility.
                    if (accessibilityAvailable) {
                        Spacer(modifier = Modifier.height(7.dp))
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp)
                                .shadow(10.dp, rememberCornerShape(0.dp), ambientColor = AppColors.foreground)
                                .clip(rememberCornerShape(90.dp))
                                .background(AppColors.accent)
                                .clickable { goToNextStep(usageState, notificationState) },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = MainActivity.appContext.getString(2131951765),
                                color = AppColors.background,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily(Font(2131296256))
                            )
                        }
                    }
                }
            }
        }
    }
}
