package sepa;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Represents the state of a payment operation.
 */
public enum PaymentOperation {
    /**
     * The initial state.
     */
    Idle,

    /**
     * The payment operation is being prepared.
     */
    Preparing,

    /**
     * The payment is being confirmed.
     */
    Confirming,

    /**
     * The payment is being saved.
     */
    Saving,

    /**
     * The payment process is done and payment method is saved.
     */
    Saved;

    /**
     * Kotlin enum entries list, built once from values(); private, so only this type reads it.
     */
    private static final EnumEntries<PaymentOperation> entries = EnumEntriesKt.enumEntries(values());
}
