package app.flow

/** Whether a details dialog of the routine or app lists is open; the dialogs' handlers clear it. */
object DialogFlags {
    @JvmField var dialogOpen = false
}
