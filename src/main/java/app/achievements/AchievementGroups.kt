package app.achievements

import androidx.compose.ui.unit.Dp

/** kotlin.Pair as the compiled nav-bar click handler (SelectItemContent kinds 3-5) names it: the indicator position (x, y). */
typealias AchievementGroups = Pair<Dp, Dp>
