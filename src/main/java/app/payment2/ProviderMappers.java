/*
 * Maps an API provider and a payment context to the set of API payment method types allowed in
 * that context, and maps each API type to the app payment types it offers. The two public
 * functions only delegate to private resolvers. Each resolver is a switch that throws
 * NoWhenBranchMatchedException for any unhandled constant. Chained, they take a caller from
 * context to API types to app-level PaymentType lists.
 */
package app.payment2;

import app.payment10.ApiPaymentMethodType;
import app.payment4.PaymentContext;
import app.payment4.PaymentMethod;

import com.dormeria.lib.api.v1.models.ApiProvider;

import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/**
 * Extension functions to retrieve provider set based on payment context.
 */
public abstract class ProviderMappers {

    public static final Set providerSetFor(ApiProvider $this$providerSetFor, PaymentContext forContext) {
        return resolveProviderSet($this$providerSetFor, forContext);
    }

    public static final List typesFor(ApiPaymentMethodType $this$typesFor) {
        return resolveTypes($this$typesFor);
    }

    private static final Set resolveProviderSet(ApiProvider $this$resolveProviderSet, PaymentContext forContext) {
        Set set;
        // Each context except FAILED_PAYMENTS reads its own provider getter; for example, TIP
        // returns getTipPaymentMethodTypes and ignores the ride set.
        switch (forContext) {
            case RIDE:
                // The getter's set is returned as is, so a null from the provider reaches the
                // caller unchanged.
                set = $this$resolveProviderSet.getRidePaymentMethodTypes();
                break;
            case TIP:
                set = $this$resolveProviderSet.getTipPaymentMethodTypes();
                break;
            case SERVICE_CREDITS:
                set = $this$resolveProviderSet.getServiceCreditPaymentMethodTypes();
                break;
            case PERSONAL_DISCOUNT:
                set = $this$resolveProviderSet.getPersonalDiscountPaymentMethodTypes();
                break;
            case FAILED_PAYMENTS:
                // Failed payments ignore the provider and get a new one-element set holding
                // PSP_PROVIDED, which typesFor expands to card, SEPA and PayPal.
                set = SetsKt.setOf(ApiPaymentMethodType.PSP_PROVIDED);
                break;
            case TICKETING_PRODUCT:
                set = $this$resolveProviderSet.getTicketingPaymentMethodTypes();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return set;
    }

    /**
     * Maps one API type to the app payment types it offers. PSP_PROVIDED, SELVATEC and STRIPE all
     * yield CARD, SEPA_DEBIT and PAYPAL in that order. PUBLIC_TRANSPORT_TICKET and UNSUPPORTED
     * share CollectionsKt.m() and name no app type.
     */
    private static final List resolveTypes(ApiPaymentMethodType $this$resolveTypes) {
        List list;
        switch ($this$resolveTypes) {
            case CASH:
                // CASH, SERVICE_CREDITS and POS_PAYMENT each map to one app type, with POS_PAYMENT
                // becoming IN_VEHICLE.
                list = CollectionsKt.listOf(PaymentMethod.PaymentType.CASH);
                break;
            case SERVICE_CREDITS:
                list = CollectionsKt.listOf(PaymentMethod.PaymentType.SERVICE_CREDITS);
                break;
            case POS_PAYMENT:
                list = CollectionsKt.listOf(PaymentMethod.PaymentType.IN_VEHICLE);
                break;
            case PUBLIC_TRANSPORT_TICKET:
                // These two types yield an empty list rather than null, so a caller can iterate
                // the result without a null check.
                list = CollectionsKt.emptyList();
                break;
            case UNSUPPORTED:
                list = CollectionsKt.emptyList();
                break;
            case PSP_PROVIDED:
            case SELVATEC:
            case STRIPE:
                list = CollectionsKt.listOf(new PaymentMethod.PaymentType[]{PaymentMethod.PaymentType.CARD, PaymentMethod.PaymentType.SEPA_DEBIT, PaymentMethod.PaymentType.PAYPAL});
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return list;
    }
}
