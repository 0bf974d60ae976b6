package app.state

import androidx.compose.runtime.MutableState

/** app.ui.markTrue as the permission handlers call it: sets their result state to true. */
@Suppress("UNCHECKED_CAST")
fun MutableState<Any?>.markTrue() = app.ui.markTrue(this as MutableState<Boolean>)

@JvmName("markTrueBoolean")
fun MutableState<Boolean>.markTrue() = app.ui.markTrue(this)
