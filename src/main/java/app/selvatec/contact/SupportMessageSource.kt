package app.selvatec.contact

import kotlinx.coroutines.flow.Flow

/** Takes the error messages that the support contact dialog shows. */
interface SupportMessageSource {
    fun emitMessage(message: String)

    fun publish(message: String) = emitMessage(message)

    fun showMessage(message: String) = emitMessage(message)
}

/** The messages given to the [SupportMessageSource], for the support contact dialog. */
interface SupportChannel {
    val messages: Flow<String>
}
