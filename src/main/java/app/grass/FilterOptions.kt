package app.grass

// The app list filter sheets' options (FilterChips, StateSyncAction): the category filters in
// SnoozePresets' order, the usage range ("Between" 0m and 5h+, the defaults of
// LockManager.filterApps) and the sort order (most used first).
val filterOption1: Caption get() = SnoozePresets.sbCg
val filterOption2: Caption get() = SnoozePresets.sbCs
val filterOption3: Caption get() = SnoozePresets.sbCn
val filterOption4: Caption get() = SnoozePresets.sbCa
val filterOption5: Caption get() = SnoozePresets.sbCv
val filterOption6: Caption get() = SnoozePresets.sbCi
val filterOption7: Caption get() = SnoozePresets.sbCm
val filterOption8: Caption get() = SnoozePresets.sbCo
val groupOption1: Caption get() = SnoozePresets.duration0m
val groupOption2: Caption get() = SnoozePresets.duration5hPlus
val defaultOption: Caption get() = SnoozePresets.betweenLabel
val sortOption: DayRuleOption get() = SnoozePresets.snoozeNever
