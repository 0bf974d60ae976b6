/*
 * Starts the local servers and launches MainActivity, then waits for Compose to go idle. It dumps
 * the first screen in two ways: a depth-first walk of the unmerged semantics tree printed to
 * standard output, and the decor view drawn into a bitmap saved as PNG. Native graphics mode is
 * what lets the drawing produce real pixels. The servers are stopped after the scenario has
 * closed.
 */
package com.calbetix.touchgrass.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import localservers.LocalServers
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README: `mvn -B test -Pstart`): the local stand-in servers, then MainActivity as
 * Android launches it; drives nothing, prints the first screen's text and writes target/start.png.
 * Not part of the test run (its name is no test's).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        LocalServers.start(ApplicationProvider.getApplicationContext<Context>())
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForIdle()
            // Unmerged, so each text node prints on its own rather than folded into its parent.
            val root = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()
            println("---- first screen ----")
            print(root)
            File("target").mkdirs()
            it.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour and
                // alpha.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // PNG is lossless, so the quality value 100 has no effect on the output.
                File("target/start.png").outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
            }
            println("---- written: target/start.png ----")
        }
        LocalServers.stop()
    }

    /**
     * Depth-first: a node's texts, then its non-empty content descriptions in brackets, then its
     * children in order.
     */
    private fun print(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.filter { it.isNotEmpty() }?.forEach { println("[$it]") }
        node.children.forEach { print(it) }
    }
}
