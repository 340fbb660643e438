package app.selvatec.contact

import kotlinx.coroutines.flow.Flow

/**
 * The support messages sent through [SupportMessageSource], for the screen that offers to contact
 * support.
 */
interface SupportChannel {
    val messages: Flow<String>
}
