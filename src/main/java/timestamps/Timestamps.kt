package timestamps

// Read from epochInstalled.txt ("midnight|install", epoch seconds of local time taken as UTC) at start.
var getInitialTimestamp: Long = 0L
var getLastTimestamp: Long = 0L
