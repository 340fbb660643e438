/*
 * Supplies the messaging layer with the fragment for a given message id, built by
 * MessageFragment.newInstance.
 */
package app.messages

import androidx.fragment.app.Fragment
import messaging.MessageProvider

class MessageFragmentProvider : MessageProvider {
    override fun createFragment(messageId: String): Fragment {
        return MessageFragment.newInstance(messageId)
    }
}
