package app.dispatch

/** String-building helpers the compiled code shares (the store screen's compiled form, Content, is in app.billing). */
object ListUtils {
    /** "[prefix][amount][suffix]", to be ended by [finishMessage]. */
    @JvmStatic fun startMessage(amount: Long, prefix: String, suffix: String): StringBuilder = StringBuilder(prefix).append(amount).append(suffix)

    @JvmStatic fun finishMessage(value: Long, suffix: String, message: StringBuilder): String = message.append(value).append(suffix).toString()

    /** Appends [value] and [closing] (a data class's toString ending). */
    @JvmStatic fun appendClosing(builder: StringBuilder, value: Boolean, closing: Char): String = builder.append(value).append(closing).toString()
}
