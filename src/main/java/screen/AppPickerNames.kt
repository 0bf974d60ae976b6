package screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/** The app picker's rows: AuthScreenLambda kind 0, one row per listed app. */
typealias RoutineListItem = app.flow.AuthScreenLambda

object RoutineListSingletons {
    /** Room below the last row, so the list can scroll it clear of the picker's buttons. */
    val footer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(80.dp)) }
}

/** A confirmed save: closes its dialog, saves, then reports that it is done. */
class SaveRoutineTask(
    private val save: () -> Unit,
    private val onSaved: Function3<*, *, *, *>,
    private val onDone: () -> Unit,
    private val first: MutableState<Any?>,
    private val second: MutableState<Any?>,
    private val dialogShown: MutableState<Any?>,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dialogShown.value = false
        save()
        onDone()
    }
}
