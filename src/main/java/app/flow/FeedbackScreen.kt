package app.flow

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.game.UserDataRepository
import app.screens.DispatchLambda
import c6.lowered

/**
 * Why a user left the store without buying: FeedbackFormContent's reasons (shuffled by
 * OptionsShuffler, "other" last) go to DispatchLambda kind 7, which stores them under
 * purchaseFeedback and closes the form ([open] false).
 */
@Composable
fun PurchaseFeedbackScreen(activity: Activity, database: UserDataRepository, open: MutableState<Boolean>) {
    val selected = remember { mutableStateOf("") }
    val otherText = remember { mutableStateOf("") }
    val submitClicked = remember { mutableStateOf(false) }
    val options = remember { mutableStateOf(emptyList<Pair<String, String>>()) }
    LaunchedEffect(Unit) { OptionsShuffler(options).shuffle() }
    val submitReason = remember { DispatchLambda(database, activity, open, 7) }
    val onPicked = { reason: String, text: String -> submitReason.invoke(reason, if (reason == "other") text else null); Unit }
    LaunchedEffect(submitClicked.value) {
        if (submitClicked.value) onPicked(selected.value, otherText.value)
    }
    val enabled = selected.value.isNotEmpty() && (selected.value != "other" || otherText.value.isNotBlank())
    FeedbackFormContent(selected, enabled, onPicked, otherText, submitClicked, options)
}

/** The feedback screen in the compiled form ComposeRecomposeWrapper calls; [content] closes it. */
fun FeedbackScreen(content: () -> Unit, composer: Composer, changed: Int) = lowered(composer) {
    val open = remember { mutableStateOf(true) }
    LaunchedEffect(open.value) { if (!open.value) content() }
    val activity = androidx.compose.ui.platform.LocalContext.current as Activity
    if (open.value) PurchaseFeedbackScreen(activity, (activity as com.calbetix.touchgrass.ui.MainActivity).database, open)
}
