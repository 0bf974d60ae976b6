package app.handles

/** Compose foundation's text selection colours (handle, background). */
typealias SelectionColors = androidx.compose.foundation.text.selection.TextSelectionColors
