/*
 * Message list contract: a synchronous replace for a given message, plus suspend-style calls to
 * add and remove single messages.
 */
package app.conversation;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface MessageStore {

    void replaceMessages(final ChatMessage message, final List list);

    Object addMessage(ChatMessage message, Continuation continuation);

    Object removeMessage(ChatMessage message, Continuation continuation);
}
