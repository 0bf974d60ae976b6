package app.account

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.common.faqItems
import app.flow.AuthScreenLambda
import app.game.SignInContext
import app.game.UserDataRepository
import app.util.AppUtils

/** Whether the sign-in screen shows; the stats page's Sign in button opens it, its back bar closes it. */
object SignInScreen {
    val shown = mutableStateOf(false)
}

/**
 * The sign-in screen (AppUtils.MainScreen) over the app while [SignInScreen.shown]; its actions go
 * to AuthScreenLambda kind 1 (Google, email link, guest). Its "Do this first!" link shows the FAQ
 * answer it names.
 */
@Composable
fun SignInScreenHost(activity: Activity, repository: UserDataRepository, signIn: SignInContext) {
    if (!SignInScreen.shown.value) return
    val faq = remember { mutableStateOf<String?>(null) }
    val onAction = remember { AuthScreenLambda({}, repository, activity, signIn, SignInScreen.shown, {}) }
    BackHandler { SignInScreen.shown.value = false }
    @Suppress("UNCHECKED_CAST")
    AppUtils.MainScreen(onAction as (Any?, Any?, Any?, Any?) -> Unit, { faq.value = it as String }, currentComposer, 0)
    faq.value?.let { question ->
        AlertDialog(
            onDismissRequest = { faq.value = null },
            title = { Text(question) },
            text = { Text(faqItems[question]?.second ?: "") },
            confirmButton = { TextButton(onClick = { faq.value = null }) { Text("OK") } },
        )
    }
}
