package app.grass

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.compose
import androidx.glance.appwidget.runComposition
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDateTime
import java.time.ZoneOffset

/** Renders the widget's RemoteViews in-process (no WorkManager session, so no SQLite). */
@OptIn(ExperimentalGlanceApi::class)
@RunWith(RobolectricTestRunner::class)
class StreakWidgetTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun saveStreak(days: Int) {
        context.getSharedPreferences("streak", 0).edit().putInt("streak", days).commit()
        val now = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
        context.getSharedPreferences("lastStreakDay", 0).edit().putLong("lastStreakDay", now).commit()
    }

    private fun views(remoteViews: RemoteViews): List<View> {
        val found = mutableListOf<View>()
        fun walk(v: View) {
            found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(remoteViews.apply(context, FrameLayout(context)))
        return found
    }

    private fun texts(remoteViews: RemoteViews) = views(remoteViews).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun showsTheSavedStreakAndTheNextRenderFollowsIt() {
        saveStreak(4)
        assertTrue("4" in texts(runBlocking { StreakInitializer.instance.compose(context) }))
        saveStreak(12)
        val next = texts(runBlocking { StreakInitializer.instance.compose(context) })
        assertTrue("12" in next)
        assertTrue("4" !in next)
    }

    @Test
    fun theButtonOpensTheApp() = runBlocking {
        saveStreak(4)
        val rendered = Channel<RemoteViews>(Channel.UNLIMITED)
        val session = launch { StreakInitializer.instance.runComposition(context).collect { rendered.send(it) } }
        val button = views(rendered.receive()).filterIsInstance<TextView>().first { it.text.toString() == "Touch Grass" }
        button.performClick()
        // The click reaches the running session through Glance's receiver; the session runs the lambda
        var started: Intent? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            started = started ?: shadowOf(context as Application).nextStartedActivity
            if (started == null) delay(20)
        }
        session.cancel()
        val launch = context.packageManager.getLaunchIntentForPackage("com.example.touchgrass")!!
        assertEquals(launch.component, started?.component)
        assertEquals(true, WidgetState.openedFromWidget.value)
    }
}
