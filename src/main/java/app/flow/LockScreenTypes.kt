package app.flow

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.runtime.Composable
import app.grass.CheckStage

/** The photo check's result as the lock screen's backdrop reads it. */
typealias UnlockResult = CheckStage

/** The lock screen keeps its controls clear of the system bars and cut-outs. */
val ContentInsets: WindowInsets
    @Composable get() = WindowInsets.safeDrawing
