/*
 * Creates a message fragment through the last MessageProvider that ServiceLoader finds; throws
 * NoSuchElementException if none is registered.
 */
package messaging

import androidx.fragment.app.Fragment
import java.util.ServiceLoader

object MessageFactory {
    fun fetchMessage(messageId: String): Fragment =
        ServiceLoader.load(MessageProvider::class.java)
            .last()
            .createFragment(messageId)
}
