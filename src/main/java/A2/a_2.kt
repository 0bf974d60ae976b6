package A2

import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.action.clickable

/** Glance's click modifier under its shrunk name. */
fun a_2(action: Action): GlanceModifier = GlanceModifier.clickable(action)
