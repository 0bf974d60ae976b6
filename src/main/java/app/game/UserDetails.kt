/*
 * Holds one user's profile, with fixed identity fields and mutable balances, skip cost, totals,
 * maximum streak and replenish date.
 */
package app.game

data class UserDetails(
    val username: String, val email: String, var grashBalance: Long,
    var dailySubGrashBalance: Long, val accountCreationTime: Long,
    val grassStreak: Map<*, *>, val achievements: Set<*>, val subscription: String,
    var grashSkipCost: Long, var totalGrassTouched: Long, var maxStreak: Long,
    var lastSubGrashReplenishDate: Long
)
