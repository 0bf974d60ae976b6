package app.flow

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.lock.AppLockStore

/**
 * The list of RoutineContentLambda's screen (the leaderboards page): one item, StatsItemContent,
 * handed the states unchanged and in the same order.
 */
fun LazyListScope.LazyColumnContent(
    signedIn: MutableState<Boolean>, dismissed: MutableState<Boolean>, hasLocks: MutableState<Boolean>,
    joinPanel: MutableState<Boolean>, canJoin: Boolean, info: MutableState<Boolean>, context: Context, store: AppLockStore,
) {
    item { StatsItemContent(signedIn, dismissed, hasLocks, joinPanel, canJoin, info, context, store)(this) }
}
