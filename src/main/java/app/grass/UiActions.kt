package app.grass

/** The actions of the routine, site and selection screens, and of the camera overlay. */
object UiActions {
    @JvmField val ACTION_TOGGLE = UiAction()
    @JvmField val ACTION_OPEN_PAGE = UiAction()
    @JvmField val ACTION_SHOW_DIALOG = UiAction()
    @JvmField val ACTION_RESET = UiAction()
    @JvmField val ACTION_CONFIRM = UiAction()
    @JvmField val ACTION_IGNORE = UiAction()
    @JvmField val ACTION_EXPAND = UiAction()
    @JvmField val ACTION_SHOW_INFO = UiAction()
    @JvmField val ACTION_SHOW_DETAILS = UiAction()
    @JvmField val defaultPage = UiAction()
    @JvmField val successStatus: UiAction = SnoozePresets.adRewardSelection
    @JvmField val initialStatus: MuteToggle = SnoozePresets.groupToggle
    @JvmField val back = UiAction()
    @JvmField val save = UiAction()
    @JvmField val close = UiAction()
    @JvmField val EditApps = UiAction()
    @JvmField val Cancel = UiAction()
    @JvmField val Save = UiAction()
    @JvmField val Delete = UiAction()
    @JvmField val StartManual = UiAction()
    @JvmField val Dismiss: UiAction = SnoozePresets.Dismiss
    @JvmField val PickApps = UiAction()
    @JvmField val AppsPicked = UiAction()
    @JvmField val Select = UiAction()
    @JvmField val ShowDetails = UiAction()
    @JvmField val Clear = UiAction()
    @JvmField val Toggle = UiAction()
    @JvmField val Associate = UiAction()
    @JvmField val Dissociate = UiAction()

    // The settings header (SettingsContent): its SETTINGS label, its lock counter, its usage-access prompt
    @JvmField val OpenSettings = UiAction()
    @JvmField val OpenStore = UiAction()
    @JvmField val GrantUsageAccess = UiAction()
    // The routine list's header when the accessibility service is off
    @JvmField val GrantAccessibility = UiAction()
}
