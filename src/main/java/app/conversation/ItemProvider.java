/*
 * Looks up a payment record and a raw item list for a session key.
 */
package app.conversation;

import java.util.List;

import app.payment.model.PaymentRecord;

public interface ItemProvider {

    PaymentRecord getDetail(final ConversationParams.SessionKey sessionKey);

    List getItems(final ConversationParams.SessionKey sessionKey);
}
