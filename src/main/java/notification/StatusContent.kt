/*
 * Draws the start-service status screen. StatusContent is a composable lambda object: on each call
 * it reads the current done and status values and passes them to StartServiceStatus, which centres
 * a spinner and the status text on the app background.
 */
package notification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import c6.lowered
import theme.AppColors

/** The start-service screen's content: the status line, with a spinner until [done]. */
class StatusContent(
    private val done: MutableState<Boolean>,
    private val status: MutableState<String>,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    /**
     * Reading the state values here, inside composition, makes any change to status or done
     * recompose the screen.
     */
    override fun invoke(composer: Composer, changed: Int) = lowered(composer) { StartServiceStatus(status.value, done.value) }
}

@Composable
fun StartServiceStatus(status: String, done: Boolean) {
    Box(Modifier.fillMaxSize().background(AppColors.background), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            // The spinner shows only while done is false; after that, the status text stays alone
            // in the centred column.
            if (!done) CircularProgressIndicator(Modifier.padding(10.dp))
            Text(status, color = AppColors.textPrimary, fontSize = 18.sp)
        }
    }
}
