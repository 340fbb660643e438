package messaging

import androidx.fragment.app.Fragment

/** Builds the screen that shows one inbox message; found through ServiceLoader by MessageFactory. */
interface MessageProvider {
    fun createFragment(messageId: String): Fragment
}
