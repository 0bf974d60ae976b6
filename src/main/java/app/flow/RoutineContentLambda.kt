/*
 * Lays out a full-screen list with the screen background colour. It hands every argument unchanged
 * to LazyColumnContent, which builds the rows.
 */
package app.flow

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.grass.AppUtils
import app.lock.AppLockStore
import theme.AppColors

@Composable
fun RoutineContentLambda(
    selectedRoutineId: MutableState<Boolean>, selectedAppId: MutableState<Boolean>,
    startSignal: MutableState<Boolean>, open: MutableState<Boolean>, shouldExecuteBlock: Boolean,
    error: MutableState<Boolean>, context: Context, repo: AppLockStore
) {
    LazyColumn(
        modifier = AppUtils.onClickModifier(
            Modifier.fillMaxSize().background(AppColors.screenBackground)
        ) { }.padding(10.dp),
        content = {
            LazyColumnContent(
                selectedRoutineId, selectedAppId, startSignal, open, shouldExecuteBlock,
                error, context, repo
            )
        }
    )
}
