package app.messages

import androidx.fragment.app.Fragment
import messaging.MessageProvider

class MessageFragmentProvider : MessageProvider {
    override fun createFragment(messageId: String): Fragment {
        // messageId is not used, so every id yields a new MessageFragment.
        return MessageFragment()
    }
}
