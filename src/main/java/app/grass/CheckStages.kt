package app.grass

/** A stage of the photo check as the lock screen names it; the same values as the check's status. */
typealias CheckStage = MuteToggle

/**
 * The photo check's stages, in the order of the status constants in SnoozePresets: ready, the
 * three stages of a running check (preparing the photo, sending it, reading the answer), then the
 * results.
 */
object CheckStages {
    val Ready: CheckStage = SnoozePresets.vibrateToggle
    val Uploading: CheckStage = SnoozePresets.ledToggle
    val Analyzing: CheckStage = SnoozePresets.badgeToggle
    val Verifying: CheckStage = SnoozePresets.previewToggle
    val Approved: CheckStage = SnoozePresets.lockscreenToggle
    val Rejected: CheckStage = SnoozePresets.bubbleToggle
    val Failed: CheckStage = SnoozePresets.headsUpToggle
    val Skipped: CheckStage = SnoozePresets.groupToggle

    // The names the check's message reads: the three running stages, then the results
    val pending get() = Uploading
    val processing get() = Analyzing
    @get:JvmName("getAnalyzingStage") val analyzing get() = Verifying
    @get:JvmName("getFailedStage") val failed get() = Failed
    val grassDetected get() = Approved
    val noGrassDetected get() = Rejected
    @get:JvmName("getSkippedStage") val skipped get() = Skipped
}

/** The check's status under the name the failure path uses. */
object TouchStatus {
    @JvmField val FAILED: MuteToggle = SnoozePresets.headsUpToggle
}
