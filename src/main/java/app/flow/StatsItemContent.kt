/*
 * Renders the statistics section of a lazy list item: a dismissable header, a sign-in prompt, an
 * optional longest-locks area with a leaderboard join panel, and the grass-touch and touch-streak
 * leaderboards. The caller passes MutableState flags into the constructor, and the composable both
 * reads them to decide what to show and writes them back from click and back-press handlers, so
 * the caller sees every change. The leaderboard data is read straight from UserDataRepository and
 * AppLockStore during composition rather than passed in. Callers either use invoke with a
 * LazyItemScope or call renderContent as an extension inside an item block.
 */
package app.flow

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.game.UserDataRepository
import app.lock.AppLockStore
import theme.AppColors
import app.ui.layout.LongestLock
import app.grass.rememberCorner as roundedShape
import com.calbetix.touchgrass.ui.MainActivity

/**
 * Holds the state shared with the caller; every field except canJoin and context is a MutableState
 * that this class may write. canJoin is a plain Boolean, so the join button's enabled state and
 * the requirement list stay fixed for this instance, and a changed value needs a new instance.
 */
class StatsItemContent(
    val signedIn: MutableState<Boolean>,
    val onDismiss: MutableState<Boolean>,
    val hasLocks: MutableState<Boolean>,
    val touchStreak: MutableState<Boolean>,
    val canJoin: Boolean,
    val isServiceEnabled: MutableState<Boolean>,
    val context: Context,
    val viewModel: AppLockStore,
) {

    /**
     * Emits its children one after another with no wrapping container of its own, so the
     * surrounding item decides how they are laid out. It is an extension on LazyItemScope, so it
     * can only be called with such a scope as receiver, as invoke does.
     */
    @Composable
    fun LazyItemScope.renderContent() {
        // The header's close action and the back handler below write the same pair of values, so
        // both ways out leave signedIn false and onDismiss true.
        StatsHeader {
            signedIn.value = false
            onDismiss.value = true
        }
        // The handler is active for as long as this content is composed, so system back is taken
        // here instead of by default handling, and it mirrors the header's close action.
        BackHandler {
            signedIn.value = false
            onDismiss.value = true
        }
        Spacer(modifier = Modifier.height(10.dp))

        // Sign-in prompt, shown only while no user is signed in
        if (UserDataRepository.currentUser() == null) {
            // The card is drawn as onSurface at 12% alpha over whatever lies behind it, the same
            // tint used for the join panel further down.
            Column(
                modifier = Modifier
                    .clip(roundedShape(10.dp))
                    .background(AppColors.onSurface().copy(alpha = 0.12f))
                    .padding(7.dp)
            ) {
                // Builds one annotated string so only the currency word takes the accent colour
                // while the rest uses the Text colour.
                Text(
                    text = buildAnnotatedString {
                        append("To sync your achievements, participate in leaderboards and earn ")
                        withStyle(SpanStyle(color = AppColors.accent())) {
                            append("Gra\$h")
                        }
                        append(", you need to sign in")
                    },
                    color = AppColors.onSurface()
                )
                Spacer(modifier = Modifier.height(5.dp))
                // The order of modifiers matters here: padding comes before clip and background,
                // so the 15dp inset sits outside the pill and the pill shape fills only the
                // remaining width.
                Box(
                    modifier = Modifier
                        .height(45.dp)
                        .padding(horizontal = 15.dp)
                        .clip(roundedShape(90.dp))
                        .background(AppColors.primary())
                        .clickable {
                            // This handler writes the opposite pair to the dismiss path, signedIn
                            // true and onDismiss false, which lets the caller tell the sign-in
                            // request apart from a plain close.
                            signedIn.value = true
                            onDismiss.value = false
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = MainActivity.appContext.getString(2131952152),
                        color = AppColors.onPrimary(),
                        fontSize = 16.sp,
                        fontWeight = W0.c_2.s()
                    )
                }
            }
            Spacer(modifier = Modifier.height(15.dp))
        }

        Text(
            text = MainActivity.appContext.getString(2131951907),
            color = AppColors.accent(),
            fontSize = 22.sp,
            fontWeight = W0.c_2.s(),
            fontFamily = FontFamily(Font(2131296256))
        )
        // The hasLocks flag gates the longest-locks heading, the join panel and the locks list
        // together, so when it is false the screen goes straight to the grass-touch section.
        if (hasLocks.value) {

            Text(
                text = "Longest locks",
                modifier = Modifier.padding(start = 10.dp),
                color = AppColors.accent(),
                fontSize = 15.sp,
                fontWeight = W0.c_2.s(),
                fontFamily = FontFamily(Font(2131296256))
            )
            // touchStreak controls the join panel and is cleared once the user joins, so the panel
            // vanishes on the next recomposition.
            if (touchStreak.value) {
                // animateContentSize animates the panel's height when isServiceEnabled switches
                // between the expanded info and the collapsed Learn more view.
                Column(
                    modifier = Modifier
                        .animateContentSize()
                        .clip(roundedShape(10.dp))
                        .background(AppColors.onSurface().copy(alpha = 0.12f))
                        .padding(5.dp)
                ) {
                    // When true, the three info paragraphs are shown and, if joining is not yet
                    // allowed, so is the list of open requirements.
                    if (isServiceEnabled.value) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Filled.Info, "", tint = AppColors.onSurface())
                            Spacer(modifier = Modifier.width(5.dp))
                            Text(
                                text = "Info",
                                color = AppColors.onSurface(),
                                fontWeight = W0.c_2.v()
                            )
                        }
                        Spacer(modifier = Modifier.height(5.dp))
                        Text(
                            text = buildAnnotatedString {
                                append(MainActivity.appContext.getString(2131951908))
                            },
                            color = AppColors.onSurface().copy(alpha = 0.7f)
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        Text(
                            text = buildAnnotatedString {
                                append(MainActivity.appContext.getString(2131951909))
                            },
                            color = AppColors.onSurface().copy(alpha = 0.7f)
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        Text(
                            text = buildAnnotatedString {
                                append(MainActivity.appContext.getString(2131951910))
                            },
                            color = AppColors.onSurface().copy(alpha = 0.7f)
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        // Each requirement is checked on its own. For example, a signed-in user
                        // without accessibility access sees only the second line, and a user who
                        // lacks both sees both lines.
                        if (!canJoin) {
                            Spacer(modifier = Modifier.height(10.dp))
                            Text(
                                text = "Fix these issues before you can join: ",
                                color = AppColors.onSurface()
                            )
                            Column(
                                modifier = Modifier
                                    .clip(roundedShape(7.dp))
                                    .fillMaxWidth()
                                    .padding(5.dp)
                            ) {
                                // The current user is read again here instead of being taken from
                                // signedIn, so this line reflects the repository and not the
                                // caller's flag.
                                if (UserDataRepository.currentUser() == null) {
                                    Text(
                                        text = "- You're not signed in",
                                        color = AppColors.onSurface(),
                                        fontWeight = W0.c_2.s()
                                    )
                                    Spacer(modifier = Modifier.height(10.dp))
                                }
                                // Whether accessibility is enabled is asked through the passed
                                // context on every recomposition, so the line goes away once the
                                // setting is on and the panel recomposes.
                                if (!LongestLock.isAccessibilityEnabled(context)) {
                                    Text(
                                        text = "- Accessibility Access not granted",
                                        color = AppColors.onSurface(),
                                        fontWeight = W0.c_2.s()
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    } else {
                        // Collapsed view: the chip is placed at the end of the column, and tapping
                        // it sets isServiceEnabled to true. Nothing in this class sets it back to
                        // false, so the expanded view stays once it has been opened.
                        Row(
                            modifier = Modifier
                                .align(Alignment.End)
                                .padding(5.dp)
                                .clip(roundedShape())
                                .background(AppColors.onSurface().copy(alpha = 0.2f))
                                .clickable { isServiceEnabled.value = true }
                                .padding(5.dp),
                            horizontalArrangement = Arrangement.End
                        ) {
                            Icon(Icons.Filled.Info, "", tint = AppColors.accent().copy(alpha = 0.7f))
                            Spacer(modifier = Modifier.width(5.dp))
                            Text(
                                text = "Learn more",
                                color = AppColors.accent().copy(alpha = 0.7f)
                            )
                        }
                        Spacer(modifier = Modifier.height(5.dp))
                        Text(
                            text = MainActivity.appContext.getString(2131951911),
                            color = AppColors.onSurface().copy(alpha = 0.8f)
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                    }

                    // Join button, only clickable once every requirement is met
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(45.dp)
                            .padding(horizontal = 15.dp)
                            .clip(roundedShape(90.dp))
                            .background(if (canJoin) AppColors.primary() else AppColors.surface())
                            .clickable(enabled = canJoin) {
                                // joinLeaderboard runs before the flag is cleared, so the join
                                // request starts while the panel is still composed, and the panel
                                // is then removed.
                                viewModel.joinLeaderboard(context)
                                touchStreak.value = false
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Text colour follows canJoin in the same way the background above does,
                        // so the disabled button differs in both fill and label colour.
                        Text(
                            text = "Join",
                            color = if (canJoin) AppColors.onPrimary() else M0.J_2.u(),
                            fontSize = 16.sp,
                            fontWeight = W0.c_2.s()
                        )
                    }
                    Spacer(modifier = Modifier.height(15.dp))
                }
            }

            // A card holding one row for each longest-lock entry that passes the contacts filter
            // below.
            Column(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColors.card())
                    .padding(horizontal = 7.dp)
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                // Entries are visited in the map's own iteration order, and each value is a pair
                // whose first and second parts go to the row. A key missing from
                // LongestLock.getContacts() draws neither a row nor a spacer.
                UserDataRepository.longestLocks.entries.forEach { k ->
                    val contacts = AppLockStore.contacts

                    if (LongestLock.getContacts().contains(k.key)) {
                        LongestLock.LongestLockRow(
                            k.key,
                            k.value.first,
                            k.value.second
                        )

                        // Profiles found in AppLockStore.profilesWithLocks get a 28dp gap after
                        // their row instead of 8dp.
                        if (AppLockStore.profilesWithLocks.contains(k.key)) {
                            Spacer(modifier = Modifier.height(28.dp))
                        } else {
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(15.dp))
        }

        Text(
            text = "Most grass touches",
            modifier = Modifier.padding(start = 10.dp),
            color = AppColors.accent(),
            fontSize = 15.sp,
            fontWeight = W0.c_2.s(),
            fontFamily = FontFamily(Font(2131296256))
        )
        // A Box places its children in the same area, so the record banner and the leaderboard
        // column below are layered, not stacked.
        Box(modifier = Modifier.padding(horizontal = 10.dp)) {
            Row(
                modifier = Modifier
                    .align(F0.b_2.Y)
                    .padding(vertical = 20.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColors.accent())
                    .height(40.dp)
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(fontWeight = W0.c_2.v())) {
                            append("Your current record: ")
                        }
                        // The record is turned into text with toString and appended without
                        // styling after the bold label.
                        append(AppLockStore.touchRecord.toString())
                    }
                )
            }
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColors.surface())
            ) {
                // The loop index goes to the row as its position, starting at zero, so the third
                // entry gets 2.
                for (i in 0 until UserDataRepository.mostTouches.size) {
                    val entry = UserDataRepository.mostTouches[i]
                    LongestLock.GrassTouchRow(
                        entry.first,
                        entry.second,
                        i
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(35.dp))

        Text(
            text = "Longest touch streak",
            modifier = Modifier.padding(start = 10.dp),
            color = AppColors.accent(),
            fontSize = 15.sp,
            fontWeight = W0.c_2.s(),
            fontFamily = FontFamily(Font(2131296256))
        )
        // Same layout as the grass-touch block: a banner with the user's own value layered over
        // the ranked list.
        Box(modifier = Modifier.padding(horizontal = 10.dp)) {
            Row(
                modifier = Modifier
                    .align(F0.b_2.Y)
                    .padding(vertical = 20.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColors.accent())
                    .height(40.dp)
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(fontWeight = W0.c_2.v())) {
                            append("Your max streak: ")
                        }
                        // maxStreak is shown as its plain toString form after the bold label.
                        append(AppLockStore.maxStreak.toString())
                    }
                )
            }
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColors.surface())
            ) {
                // Rows come in the list's order, each with its zero-based index; an empty list
                // draws only the banner.
                for (i in 0 until UserDataRepository.longestStreaks.size) {
                    val entry = UserDataRepository.longestStreaks[i]
                    LongestLock.TouchStreakRow(
                        entry.first,
                        entry.second,
                        i
                    )
                }
            }
        }
        // The 80dp gap at the end leaves room below the last leaderboard.
        Spacer(modifier = Modifier.height(80.dp))
    }

    /**
     * Lets a caller write instance(scope) inside an item block; it just calls renderContent with
     * the given scope as receiver.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        scope.renderContent()
    }
}
