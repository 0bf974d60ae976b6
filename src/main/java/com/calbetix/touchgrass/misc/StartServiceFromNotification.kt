package com.calbetix.touchgrass.misc

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class StartServiceFromNotification : ComponentActivity() {

    /**
     * Every read of intent goes through this override, so it logs on each access.
     */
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

    /**
     * setIntent is not called, so getIntent keeps returning the launching intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("", "onNewIntent: new")
    }
}
