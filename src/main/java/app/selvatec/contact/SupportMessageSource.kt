package app.selvatec.contact

/** Takes the error messages that the support contact dialog shows. */
interface SupportMessageSource {
    fun emitMessage(message: String)

    fun publish(message: String) = emitMessage(message)

    fun showMessage(message: String) = emitMessage(message)
}
