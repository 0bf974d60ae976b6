/*
 * Holds the fixed set of grass-touching achievements and answers questions about them by id. Daily
 * goals, all-time milestones and consecutive-day streaks are catalog objects with a target,
 * reward, key, requirement text and achieved text, gathered into lists that findGroup searches by
 * key. getProgress uses findGroup to pick a kind, then compares the item's target with the
 * matching counter read from AppLockStore: touches today, total touches or current streak.
 * getUserPercentage turns per-achievement earn counts and the user count, also from AppLockStore,
 * into a one-decimal figure. copyById hands back a new DailyGoal carrying any entry's fields.
 */
package app.grass

import android.util.Log
import app.lock.AppLockStore

/**
 * Entries are created once, when the object is first accessed, and are shared by every caller;
 * copyById builds separate instances instead of returning these shared ones.
 */
object AchievementCatalog {
    /**
     * No reward is passed here, so this entry takes DailyGoal's default reward, and copyById
     * copies whatever that default is.
     */
    val dailyGoal1 =
        DailyGoal(target = 1, key = "t1", requirement = "Normie meets outside", achieved = "‘What Is This Strange Green Substance?’")
    val dailyGoal3 = DailyGoal(
        target = 3,
        key = "t3",
        requirement = "Touch grass 3 times in one day",
        achieved = "Loading... outdoor awareness.exe"
    )

    val dailyGoal5 = DailyGoal(
        target = 5,
        reward = 1,
        key = "t5",
        requirement = "Touch grass 5 times in one day",
        achieved = "Lawnmower simulator IRL"
    )


    /**
     * From here on the arguments are positional, in the order target, reward, key, requirement,
     * achieved, matching the named arguments above; swapping two of them would silently change a
     * target or key.
     */
    val dailyGoal10 = DailyGoal(
        10,
        2,
        "t10",
        "Touch grass 10 times in one day",
        "5 touches deep and you’re starting to look at trees like they got lore."
    )

    val dailyGoal30 = DailyGoal(
        30,
        3,
        "t30",
        "Touch grass 30 times in one day",
        "Bro thinks he's a farmer."
    )

    val dailyGoal69 = DailyGoal(
        69,
        5,
        "t69",
        "Touch grass 69 times in one day",
        "Nice!"
    )

    val dailyGoal100 = DailyGoal(
        100,
        7,
        "t100",
        "Touch grass 100 times in one day",
        "100 times in one day? Damn bro that's turf"
    )

    val dailyGoal1000 = DailyGoal(
        1000,
        100,
        "t1000",
        "Touch grass 1000 times in one day",
        "Omega Giga Chad!."
    )

    /**
     * Keys are the lookup ids used by findGroup and copyById; this one is "a1" although its target
     * is 10, so callers must use "a1" for it.
     */
    val milestone10 = Milestone(
        target = 10,
        reward = 0,
        key = "a1",
        requirement = "Touch grass 10 times",
        achieved = "Avid grass toucher"
    )

    val milestone100 = Milestone(
        target = 100,
        reward = 3,
        key = "a100",
        requirement = "Touch grass 100 times",
        achieved = "This level of locked-in has never been heard of."
    )

    val milestone1000 = Milestone(
        target = 1000,
        reward = 25,
        key = "a1000",
        requirement = "Touch grass 1000 times",
        achieved = "You unlocked unlimited oxygen bro. Courtesy of the grass community"
    )

    /**
     * Streak entries are Achievement objects; getProgress measures their target against
     * AppLockStore.currentConsecutiveStreak.
     */
    val streak1 = Achievement(
        1,
        0,
        "d1",
        "Just touch grass bro",
        "‘I Liked That Strange Green Substance.’"
    )

    val streak2 = Achievement(
        2,
        0,
        "d2",
        "Touch grass 2 days in a row",
        "2 days in a row? Not an NPC no more."
    )

    val streak3 = Achievement(
        3,
        0,
        "d3",
        "Touch grass 3 days in a row",
        "You're leaving the matrix."
    )

    val streak5 = Achievement(
        5,
        1,
        "d5",
        "Touch grass 5 days in a row",
        "Bro is XP farming."
    )

    val streak7 = Achievement(
        7,
        2,
        "d7",
        "Touch grass 7 days in a row",
        "That's more consistent days than your last relationship."
    )

    val streak30 = Achievement(
        30,
        5,
        "d30",
        "Touch grass 30 days in a row",
        "A whole month? Your lore will be one for the ages."
    )

    val streak69 = Achievement(
        69,
        10,
        "d69",
        "Touch grass 69 days in a row",
        "If I had a nickel for every time someone touched grass 69 times, I’d have… well… nice."
    )

    val streak100 = Achievement(
        100,
        15,
        "d100",
        "Touch grass 100 days in a row",
        "Certified lover boy, certified grass toucher."
    )

    val streak365 = Achievement(
        365,
        100,
        "d365",
        "Touch grass 365 days in a row",
        "One year of intense character development. You're goated"
    )

    val streak1000 = Achievement(
        1000,
        1000,
        "d1000",
        "Touch grass 1000 days in a row",
        "Perhaps the reward for your consistency are the friends we made along the way?."
    )

    /**
     * Search order for findGroup. A new daily goal must be added both here and to the key list in
     * findGroup: missing from that key list, its id falls through to the on-day branch; missing
     * here, the daily branch finds nothing. Either way the result is null.
     */
    val dailyGoals = listOf(
        dailyGoal1, dailyGoal3, dailyGoal5, dailyGoal10, dailyGoal30, dailyGoal69, dailyGoal100, dailyGoal1000
    )

    val milestones = listOf(
        milestone10, milestone100, milestone1000
    )

    val consistencyAchievements = listOf(
        streak1, streak2, streak3, streak5, streak7, streak30, streak69, streak100, streak365, streak1000
    )

     /**
      * An id from timeOfDayIds is only found if one of these items has that exact key; otherwise
      * findGroup returns null for it.
      */
     val timeOfDayAchievements =
        listOf(
            GrassAchievement(0),
            GrassAchievement(1),
            GrassAchievement(2),
            GrassAchievement(3)
        )

     /**
      * findGroup matches these items by tag rather than key, and this is the list it searches for
      * any id not in the other key lists.
      */
     val onDayAchievements =
        listOf(
            TouchGrassDay(0),
            TouchGrassDay(1),
            TouchGrassDay(2),
            TouchGrassDay(3)
        )
     /**
      * Only decides whether findGroup takes the time-of-day branch; the object itself is still
      * looked up in timeOfDayAchievements.
      */
     val timeOfDayIds =
        listOf(
            "time_1",
            "time_2",
            "time_3",
            "time_4"
        )
     val onDayIds =
        listOf(
            "on_day_1",
            "on_day_2",
            "on_day_3",
            "on_day_4"
        )

    /**
     * Reads all three counters up front, then uses only the one that fits the item's kind. For
     * example, "t5" resolves to ("times a day", dailyGoal5), so the result is
     * AppUtils.percentOf(5f, touchedToday). "d7" resolves to ("consistency", streak7) and reaches
     * the else branch with currentConsecutiveStreak.
     */
    fun getProgress(id: String): Float {
        val touchedToday: Int = AppLockStore.touchedToday
        val totalTouched: Int = AppLockStore.totalTouched
        val currentConsecutiveStreak: Int = AppLockStore.currentConsecutiveStreak

   // An id that findGroup cannot place is treated as a daily goal built from DailyGoal's defaults,
   // so the method returns a value instead of failing on null.
   val group = findGroup(id)?: Pair("times a day", DailyGoal())

        val (kind, item) = group
        // The kind string picks both the cast and the counter. The item must really be of the cast
        // type for the kind it came with, or the cast throws ClassCastException.
        val progress: Float = when (kind) {
            "times a day" -> {
                AppUtils.percentOf((item as DailyGoal).target.toFloat(), touchedToday.toFloat())
            }

            "all time" -> {
                // The "all time" kind is read as a Milestone and compared with the lifetime total
                // of touches.
                AppUtils.percentOf((item as Milestone).target.toFloat(), totalTouched.toFloat())
            }

            else -> {
                // Reached for "consistency", the remaining kind findGroup returns, and for any
                // other kind string.
                AppUtils.percentOf((item as Achievement).target.toFloat(), currentConsecutiveStreak.toFloat())
            }
        }

        return progress
    }

    /**
     * The membership test only chooses a branch; the loop inside that branch then finds the
     * object. Returns null when the chosen loop finds no match. For example, an id such as "x" is
     * in no key list, goes to the on-day branch, matches no tag, and ends at the final return.
     */
    private fun findGroup(id: String): Pair<String, Any>? {
        if (listOf(
                dailyGoal1.key, dailyGoal3.key, dailyGoal5.key, dailyGoal10.key,
                dailyGoal30.key, dailyGoal69.key, dailyGoal100.key, dailyGoal1000.key
            ).contains(id)
        ) {
            for (goal in dailyGoals) {
                if (id == goal.key) {
                    return Pair("times a day", goal)
                }
            }
        } else if (listOf(
                streak1.key, streak2.key, streak3.key, streak5.key, streak7.key,
                streak30.key, streak69.key, streak100.key, streak365.key, streak1000.key
            ).contains(id)
        ) {
            for (achievement in consistencyAchievements) {
                if (id == achievement.key) {
                    return Pair("consistency", achievement)
                }
            }
        } else if (listOf(milestone10.key, milestone100.key, milestone1000.key).contains(id)) {
            for (milestone in milestones) {
                if (id == milestone.key) {
                    return Pair("all time", milestone)
                }
            }
        } else if (timeOfDayIds.contains(id)) {
            for (timeOfDayAchievement in timeOfDayAchievements) {
                if (id == timeOfDayAchievement.key) {
                    return Pair("all time", timeOfDayAchievement)
                }
            }
        } else {
            for (onDayAchievement in onDayAchievements) {
                if (id == onDayAchievement.tag) {
                    return Pair("all time", onDayAchievement)
                }
            }
        }

        return null
    }

    /**
     * The argument is the achievement id used as the key into achievementsAndUsersEarned; a
     * missing entry counts as zero earners.
     */
    fun getUserPercentage(string: String): Float {
        val appInfos = AppLockStore.appInfos
        val earned = (AppLockStore.achievementsAndUsersEarned[string] ?: 0L).toLong()
        // Logs under an empty tag the user count and the raw earn count, reading the map a second
        // time.
        Log.d("",
            "percentageOfUsersWithAchievement: " + string + ", usercount: "
                    + AppLockStore.userCount.toFloat() + ", earnedtimes: "
                    + (AppLockStore.achievementsAndUsersEarned[string] ?: 0L)
        )
        // The user count is passed first and the earn count second, the same whole-then-part order
        // getProgress uses with target and counter.
        var percent = AppUtils.percentOf(AppLockStore.userCount.toFloat(), earned.toFloat())
        // Only positive results are rounded; zero or negative values come back unchanged. A null
        // Locale means no localization, so the decimal separator is a dot and toFloat can parse
        // it: 12.345 becomes "12.3" and then 12.3f.
        if (percent > 0) {
            percent = String.format(null, "%.1f", percent).toFloat()
        }
        return percent
    }

    // Returns a DailyGoal copy of the achievement with this id; unknown ids fall back to "on_day_4".
    fun copyById(string: String): DailyGoal {
        // Declared without an initializer; each branch assigns it exactly once, which the compiler
        // enforces for a val.
        val dailyGoal: DailyGoal
        if (string == dailyGoal1.key) {
            dailyGoal = DailyGoal(
                dailyGoal1.target,
                dailyGoal1.reward,
                dailyGoal1.key,
                dailyGoal1.requirement,
                dailyGoal1.achieved
            )
        } else if (string == dailyGoal3.key) {
            dailyGoal = DailyGoal(
                dailyGoal3.target,
                dailyGoal3.reward,
                dailyGoal3.key,
                dailyGoal3.requirement,
                dailyGoal3.achieved
            )
        } else if (string == dailyGoal5.key) {
            dailyGoal = DailyGoal(
                dailyGoal5.target,
                dailyGoal5.reward,
                dailyGoal5.key,
                dailyGoal5.requirement,
                dailyGoal5.achieved
            )
        } else if (string == dailyGoal10.key) {
            dailyGoal = DailyGoal(
                dailyGoal10.target,
                dailyGoal10.reward,
                dailyGoal10.key,
                dailyGoal10.requirement,
                dailyGoal10.achieved
            )
        } else if (string == dailyGoal30.key) {
            dailyGoal = DailyGoal(
                dailyGoal30.target,
                dailyGoal30.reward,
                dailyGoal30.key,
                dailyGoal30.requirement,
                dailyGoal30.achieved
            )
        } else if (string == dailyGoal69.key) {
            dailyGoal = DailyGoal(
                dailyGoal69.target,
                dailyGoal69.reward,
                dailyGoal69.key,
                dailyGoal69.requirement,
                dailyGoal69.achieved
            )
        } else if (string == dailyGoal100.key) {
            dailyGoal = DailyGoal(
                dailyGoal100.target,
                dailyGoal100.reward,
                dailyGoal100.key,
                dailyGoal100.requirement,
                dailyGoal100.achieved
            )
        } else if (string == dailyGoal1000.key) {
            dailyGoal = DailyGoal(
                dailyGoal1000.target,
                dailyGoal1000.reward,
                dailyGoal1000.key,
                dailyGoal1000.requirement,
                dailyGoal1000.achieved
            )
        }  else if (string == streak1.key) {
            // Streak entries are copied into a DailyGoal too, so the returned type no longer shows
            // which group an id came from; only findGroup keeps that distinction.
            dailyGoal = DailyGoal(
                streak1.target,
                streak1.reward,
                streak1.key,
                streak1.requirement,
                streak1.achieved
            )
        } else if (string == streak2.key) {
            dailyGoal = DailyGoal(
                streak2.target,
                streak2.reward,
                streak2.key,
                streak2.requirement,
                streak2.achieved
            )
        } else if (string == streak3.key) {
            dailyGoal = DailyGoal(
                streak3.target,
                streak3.reward,
                streak3.key,
                streak3.requirement,
                streak3.achieved
            )
        } else if (string == streak5.key) {
            dailyGoal = DailyGoal(
                streak5.target,
                streak5.reward,
                streak5.key,
                streak5.requirement,
                streak5.achieved
            )
        } else if (string == streak7.key) {
            dailyGoal = DailyGoal(
                streak7.target,
                streak7.reward,
                streak7.key,
                streak7.requirement,
                streak7.achieved
            )
        } else if (string == streak30.key) {
            dailyGoal = DailyGoal(
                streak30.target,
                streak30.reward,
                streak30.key,
                streak30.requirement,
                streak30.achieved
            )
        } else if (string == streak69.key) {
            dailyGoal = DailyGoal(
                streak69.target,
                streak69.reward,
                streak69.key,
                streak69.requirement,
                streak69.achieved
            )
        } else if (string == streak100.key) {
            dailyGoal = DailyGoal(
                streak100.target,
                streak100.reward,
                streak100.key,
                streak100.requirement,
                streak100.achieved
            )
        } else if (string == streak365.key) {
            dailyGoal = DailyGoal(
                streak365.target,
                streak365.reward,
                streak365.key,
                streak365.requirement,
                streak365.achieved
            )
        } else if (string == streak1000.key) {
            dailyGoal = DailyGoal(
                streak1000.target,
                streak1000.reward,
                streak1000.key,
                streak1000.requirement,
                streak1000.achieved
            )
        }  else if (string == milestone10.key) {
            // Milestone fields are copied the same way, including the "a1" key of the 10-touch
            // milestone.
            dailyGoal = DailyGoal(
                milestone10.target,
                milestone10.reward,
                milestone10.key,
                milestone10.requirement,
                milestone10.achieved
            )
        } else if (string == milestone100.key) {
            dailyGoal = DailyGoal(
                milestone100.target,
                milestone100.reward,
                milestone100.key,
                milestone100.requirement,
                milestone100.achieved
            )
        } else if (string == milestone1000.key) {
            dailyGoal = DailyGoal(
                milestone1000.target,
                milestone1000.reward,
                milestone1000.key,
                milestone1000.requirement,
                milestone1000.achieved
            )
        }  else if (string == "time_1") {
            // Time-of-day and on-day copies are built from literals with target 0, not from the
            // objects in timeOfDayAchievements or onDayAchievements, so changing those objects
            // does not change what is returned here.
            dailyGoal = DailyGoal(0, 1, "time_1", "Touch grass at midnight", "Behind you \ud83d\udc7b!")
        } else if (string == "time_2") {
            dailyGoal = DailyGoal(0, 0, "time_2", "Touch grass at midday", "No sun?")
        } else if (string == "time_3") {
            dailyGoal = DailyGoal(0, 0, "time_3", "Touch grass at 4:20", "Grassy!")
        } else if (string == "time_4") {
            dailyGoal = DailyGoal(
                0,
                3,
                "time_4",
                "Secret Achievement...",
                "Who told you about this?"
            )
        } else if (string == "on_day_1") {
            dailyGoal = DailyGoal(
                0,
                5,
                "on_day_1",
                "Touch grass on New Year's Day",
                "You don't need resolutions to be locked in!"
            )
        } else if (string == "on_day_2") {
            dailyGoal = DailyGoal(
                0,
                5,
                "on_day_2",
                "Touch grass on Valentine's Day",
                "No \u2665\ufe0f? There's plenty of more grass in the field"
            )
        } else if (string == "on_day_3") {
            dailyGoal = DailyGoal(
                0,
                5,
                "on_day_3",
                "Touch grass on Christmas Day",
                "Maybe your present are the grass you touched along the way"
            )
        } else {
            // A mistyped id therefore yields this entry rather than an error, whereas findGroup
            // returns null for an id it cannot match.
            dailyGoal = DailyGoal(0, 5, "on_day_4", "Touch grass on 420", "Puff, puff, this grass is fire!")
        }
        return dailyGoal
    }
}
