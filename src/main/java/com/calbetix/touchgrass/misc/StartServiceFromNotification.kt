/*
 * Provides an activity whose screen is drawn by ComposeContent, which invokes the body built by
 * D0.D_2 with kind 8. Its getIntent and onNewIntent overrides only add debug logging around the
 * default behavior.
 */
package com.calbetix.touchgrass.misc

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class StartServiceFromNotification : ComponentActivity() {

    override fun getIntent(): Intent {
        Log.d("", "onNewIntent: stuff happened")
        return super.getIntent()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ComposeContent(this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("", "onNewIntent: new")
    }
}

/** The activity's screen: the compiled body D0.D_2 kind 8 (status text, then the start sequence). */
@androidx.compose.runtime.Composable
fun ComposeContent(activity: StartServiceFromNotification) {
    // Because remember is keyed on the activity, the body is built once per activity instance and
    // reused across recompositions; a recreated activity builds a new one.
    val body = androidx.compose.runtime.remember(activity) { D0.D_2(activity, 8) }
    body(androidx.compose.runtime.currentComposer, 0)
}
