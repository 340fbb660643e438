package app.payment2;

import app.destination.CreateWithBraintreeDestination;
import app.destination.CreateWithSelvaTec;
import app.destination.CreateWithSelvaTecDestination;
import app.destination.Destination;
import app.destination.SelvaTecAccountDestination;

import kotlin.NoWhenBranchMatchedException;

/**
 * Extension functions for [GetAddPaymentMethodScreenAction.PaymentMethodType] to convert it to a [Destination]
 * e.g for navigation.
 */
public abstract class PaymentMethodMappers {

    public static final Destination toPaymentMethod(GetAddPaymentMethodScreenAction.PaymentMethodType $this$toPaymentMethod) {
        return mapToPaymentMethod($this$toPaymentMethod);
    }

    public static final Destination toPaymentMethodWithDefaults(GetAddPaymentMethodScreenAction.PaymentMethodType $this$toPaymentMethodWithDefaults) {
        return mapToPaymentMethodDefaults($this$toPaymentMethodWithDefaults);
    }

    /**
     * Every type goes to SelvaTecAccountDestination and differs only in redirection: CreditCard maps
     * to CARD, Sepa to SEPA_DEBIT and Paypal to PAYPAL.
     */
    private static final Destination mapToPaymentMethod(GetAddPaymentMethodScreenAction.PaymentMethodType $this$mapToPaymentMethod) {
        SelvaTecAccountDestination.SelvaTecAccountRedirection redirection;
        switch ($this$mapToPaymentMethod) {
            case CreditCard:
                redirection = SelvaTecAccountDestination.SelvaTecAccountRedirection.CARD;
                break;
            case Sepa:
                redirection = SelvaTecAccountDestination.SelvaTecAccountRedirection.SEPA_DEBIT;
                break;
            case Paypal:
                redirection = SelvaTecAccountDestination.SelvaTecAccountRedirection.PAYPAL;
                break;
            // Reached only by a value added to the enum without a matching branch here.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return new SelvaTecAccountDestination(redirection);
    }

    /**
     * Unlike mapToPaymentMethod, PayPal leaves SelvaTec here: it maps to the shared
     * CreateWithBraintreeDestination instance, while card and SEPA each get a new SelvaTec
     * destination.
     */
    private static final Destination mapToPaymentMethodDefaults(GetAddPaymentMethodScreenAction.PaymentMethodType $this$mapToPaymentMethodDefaults) {
        Destination destination;
        switch ($this$mapToPaymentMethodDefaults) {
            case CreditCard:
                destination = new CreateWithSelvaTecDestination(null);
                break;
            case Sepa:
                destination = new CreateWithSelvaTec(null);
                break;
            case Paypal:
                destination = CreateWithBraintreeDestination.INSTANCE;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return destination;
    }
}
