package components

/** Taps on a dialog's sheet are taken here, so the overlay's dismiss does not get them. */
object DialogLambdas {
    val consumeClick: () -> Unit = {}
}
