/*
 * Names four reminder outcomes, a positive and a negative choice each for the ticket reminder and
 * the payment method reminder.
 */
package app.di5;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReminderAction {
    ACCEPT_TICKET_REMINDER,
    REJECT_TICKET_REMINDER,
    CONFIRM_PAYMENT_METHOD_REMINDER,
    REJECT_PAYMENT_METHOD_REMINDER;

    private static final EnumEntries<ReminderAction> entries = EnumEntriesKt.enumEntries(values());
}
