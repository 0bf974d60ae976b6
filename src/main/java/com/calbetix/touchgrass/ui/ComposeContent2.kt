package com.calbetix.touchgrass.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.ads.InterstitialAdHolder
import app.screens.DispatchLambda
import theme.Theme

/** The root UI: the app's theme around the main view (DispatchLambda kind 6). */
@Composable
fun ComposeContent2(activity: MainActivity, holder: InterstitialAdHolder) {
    val storeState = remember { mutableStateOf(activity.dataSyncManager) }
    Theme.AppTheme { DispatchLambda(activity, holder, storeState, 6)(currentComposer, 0) }
}
