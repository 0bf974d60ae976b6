/*
 * Drives the start-service screen's timed sequence on a manual Compose clock, checking each step's
 * text and that the activity then finishes.
 */
package com.calbetix.touchgrass.misc

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartServiceFromNotificationTest {
    @get:Rule val compose = createAndroidComposeRule<StartServiceFromNotification>()

    @Test
    fun showsTheStartSequenceThenCloses() {
        // Frames advance only when told to, so each step's text can be checked before the next
        // replaces it.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Starting service").assertExists()
        // After 2.1 s the second message shows; 2 s and then 1 s more bring "Done!" and then
        // finishing.
        compose.mainClock.advanceTimeBy(2_100)
        compose.onNodeWithText("Service started").assertExists()
        compose.mainClock.advanceTimeBy(2_000)
        compose.onNodeWithText("Done!").assertExists()
        compose.mainClock.advanceTimeBy(1_000)
        assertTrue(compose.activity.isFinishing)
    }
}
