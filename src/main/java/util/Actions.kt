package util

/** The steps a routine card popup or the capture screen reports back to its caller. */
class Action

object Actions {
    @JvmField val Idle = Action()
    @JvmField val CameraIdle = Action()
    @JvmField val CameraPreview = Action()
}
