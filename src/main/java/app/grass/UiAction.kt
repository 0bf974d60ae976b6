package app.grass

// The app's constant kinds. Each instance (held in SnoozePresets and UiActions) stands for itself:
// callers compare them by identity, as the compiled enums they replace were compared.

/** An action a screen sends to its handler (clicks, dialog buttons, list changes). */
class UiAction

/** A tab or a list section (apps, routines). */
class CategoryAction

/** What to do with the apps picked in the app list (select, hide, pin, category…). */
class AlertLevel

/** A step of the lock dialog or of the photo check. */
class LoadState

/** Which page of the app list shows: the list or an app's details. */
class AppScreen

/** The state of the touch-grass check (idle, checking, verified, rejected…). */
class MuteToggle

/** Whether a routine's schedule is on. */
class ScheduleFlag

/** A sort order of the app list. */
class DayRuleOption
