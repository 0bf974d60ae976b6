package app.grass

/**
 * The lock states that the app list's rows tell apart: the ones with no timed window (locked
 * indefinitely, the default unlocked state, unlocked until the app closes) show badges instead of
 * a countdown arc.
 */
object LockStates {
    @JvmField val LIMIT: NamedString = SnoozePresets.snoozeIndefinitely
    @JvmField val SCHEDULE: NamedString = SnoozePresets.unmuteIndefinitely
    @JvmField val FOCUS: NamedString = SnoozePresets.unmuteAppCloses
    @JvmField val DEFAULT: NamedString = SnoozePresets.activeLock
}
