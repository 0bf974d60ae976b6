package settings

// The store of the app's state and settings (localDB.txt)
typealias SettingsStore = app.lock.AppLockStore
