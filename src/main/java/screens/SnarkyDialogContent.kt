/*
 * Draws the popup's body: the first shuffled message in foreground colour over the surface colour,
 * then a Close text that hides the popup by setting visible to false. The other parameters are
 * taken but not read here.
 */
package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors
import util.Action

/** The snarky header popup: the first of the shuffled messages and a close button. */
@Composable
fun SnarkyDialogContent(
    action: MutableState<Action>,
    visible: MutableState<Boolean>,
    items: SnapshotStateList<Any>,
    shuffledMessages: MutableState<List<String>>,
    loaded: MutableState<Boolean>,
    elapsed: MutableLongState,
) {
    Column(Modifier.background(AppColors.surface).padding(15.dp)) {
        // An empty message list shows a blank line instead of failing.
        Text(shuffledMessages.value.firstOrNull() ?: "", color = AppColors.foreground)
        // clickable comes before padding, so the 10 dp gap above the word is part of the tap
        // target.
        Text("Close", Modifier.clickable { visible.value = false }.padding(top = 10.dp), color = AppColors.accent)
    }
}
