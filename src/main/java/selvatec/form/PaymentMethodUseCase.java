/*
 * Coroutine-style use case that takes an optional payment method type; the Object return carries
 * the result or Kotlin's suspension marker.
 */
package selvatec.form;

import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PaymentMethodUseCase {

    @Nullable
    Object invoke(@Nullable PaymentMethodType paymentMethodType, @NotNull Continuation continuation);

    /**
     * Has no PAYPAL, unlike SelvaTecSubmitAction.PaymentType.
     */
    public enum PaymentMethodType {
        CARD,
        SEPA_DEBIT;

        /**
         * Kotlin entries list built once from values().
         */
        @NotNull
        private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
