package app.grass

/** The share of [current] in [max]: fractionOf(200, 50) = 0.25. A max of 0 gives 0. */
fun fractionOf(max: Long, current: Long): Float = if (max == 0L) 0f else current.toFloat() / max

/** [value] scaled by [fraction]: scaleBy(360, 0.25) = 90. */
fun scaleBy(value: Float, fraction: Float): Float = value * fraction
