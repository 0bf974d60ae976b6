package model

import app.grass.AchievementCatalog

/** The achievement a first photo of grass earns: the catalog's first-touch goal. */
object Achievements {
    class Entry(val id: String)

    val photo: Entry get() = Entry(AchievementCatalog.dailyGoal1.key)
}
