package app.lock

/** AppLockStore's app lists under the names the routine sheets use. */
object AppRegistry {
    val installedPackages: List<String> get() = AppLockStore.launcherPackages
    val apps: Map<String, AppData> get() = AppLockStore.appInfos
    // Minimalist mode draws apps as letters instead of their icons.
    val useLetterIcons: Boolean get() = AppLockStore.minimalistMode
}
