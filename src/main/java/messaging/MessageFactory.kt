package messaging

import androidx.fragment.app.q_2
import java.util.ServiceLoader

object MessageFactory {
    /**
     * Uses the last provider found; throws NoSuchElementException when no MessageProvider is
     * registered.
     */
    fun fetchMessage(messageId: String): q_2 =
        ServiceLoader.load(MessageProvider::class.java)
            .last()
            .fetchMessage(messageId)
}
