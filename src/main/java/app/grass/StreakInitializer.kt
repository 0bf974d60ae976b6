package app.grass

import B2.P_2
import android.content.Context
import kotlinx.coroutines.Dispatchers

class StreakInitializer : P_2() {

    /**
     * Supplies ScreenLayout kind 2, the outermost widget layer.
     */
    override suspend fun b(context: Context) {
        // Refreshes the widget data in the background, then provides the widget content
        O7.G_2.z(O7.G_2.c(Dispatchers.IO), null, null, StreakMessageJob(context, null), 3).join()

        c6.b_2.U(this, B0.d_2(168861513, true, ScreenLayout(context, 2)))
    }

    companion object {
        @JvmField
        val instance = StreakInitializer()

        /**
         * Read during composition by the streak text and icon. Zero hides the icon.
         */
        @JvmField
        var streakDays: Int = 0

        @JvmField
        var title = ""
    }
}
