/*
 * Same suspend-style session loading and P_2 accessor as ConversationSource, plus an empty nested
 * Tag marker interface.
 */
package app.conversation;

import Uh.P_2;

import kotlin.coroutines.Continuation;

/**
 * Store of conversation session details.
 */
public interface ConversationStore {

    interface Tag
    {
    }

    Object loadSession(ConversationParams.SessionKey sessionKey, Continuation continuation);

    P_2 getSessionFlow();
}
