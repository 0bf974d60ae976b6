package common

/** A step of the screen navigation that the category panel's handler takes. */
class Action

/** The navigation steps: resize the sheet, home, an app's details, the overview, leave. */
object Actions {
    @JvmField val Resize = Action()
    @JvmField val Home = Action()
    @JvmField val Details = Action()
    @JvmField val Overview = Action()
    @JvmField val Exit = Action()
}
