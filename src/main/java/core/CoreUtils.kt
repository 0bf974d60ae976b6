package core

import timestamps.getInitialTimestamp

object CoreUtils {
    // The install day, from epochInstalled.txt
    val installEpochSecond: Long get() = getInitialTimestamp
}
