package com.calbetix.touchgrass.ui

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    // Launches MainActivity through its launcher intent, as Android starts the app.
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startCreatesTheDataFilesShowsTheNavigationBarAndReadsTheEpochFileBack() {
        val data = ApplicationProvider.getApplicationContext<Context>().getDir("dataDirectory", Context.MODE_PRIVATE)
        assertTrue(File(data, "localDB.txt").exists())
        assertTrue(File(data, "quickAccessLockedApps.txt").exists())
        // midnight|now, local time taken as UTC
        val (midnight, installed) = File(data, "epochInstalled.txt").readText().split("|").map { it.toLong() }
        assertEquals(LocalDate.now().atStartOfDay().toEpochSecond(ZoneOffset.UTC), midnight)
        assertTrue(LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) - installed in 0..60)

        // The navigation bar: three tabs and the touch-grass button
        assertTrue(compose.onAllNodes(hasClickAction() and hasContentDescription("")).fetchSemanticsNodes().size >= 4)

        // A second start reads the file back instead of writing it
        compose.activityRule.scenario.recreate()
        assertEquals(midnight, timestamps.getInitialTimestamp)
        assertEquals(installed, timestamps.getLastTimestamp)
    }
}
