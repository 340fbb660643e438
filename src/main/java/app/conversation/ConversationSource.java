/*
 * Kotlin suspend-style contract that loads a session by key and exposes its session state as a P_2
 * value.
 */
package app.conversation;

import Uh.P_2;

import kotlin.coroutines.Continuation;

/**
 * Represents a conversation session.
 */
public interface ConversationSource {

    Object loadSession(ConversationParams.SessionKey sessionKey, Continuation continuation);

    P_2 getSessionFlow();
}
