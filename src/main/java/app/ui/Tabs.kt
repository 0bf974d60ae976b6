package app.ui

import app.grass.CategoryAction
import app.grass.SnoozePresets

// The navigation bar's tabs: home (the tab an unlock returns to), stats, and the third tab.
val firstTab: CategoryAction get() = SnoozePresets.initial
val secondTab: CategoryAction get() = SnoozePresets.categoryNavigation
val thirdTab: CategoryAction = CategoryAction()
