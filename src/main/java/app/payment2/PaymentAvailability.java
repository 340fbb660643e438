package app.payment2;

import app.payment10.ApiPaymentMethodType;
import app.payment10.ApiRequest;
import app.payment10.StripeMethodEnum;
import app.payment4.PaymentMethod;

import com.dormeria.lib.api.v1.models.ApiBootstrapResponse;
import com.dormeria.lib.api.v1.models.ApiProvider;

import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.SetsKt;

public abstract class PaymentAvailability {

    /**
     * Decides whether the bootstrap response allows a payment type. Every check first requires the
     * matching API type among the provider's ride payment method types.
     */
    public static final boolean isAvailable(ApiBootstrapResponse $this$isAvailable, PaymentMethod.PaymentType paymentType) {
        return checkAvailability($this$isAvailable, paymentType);
    }

    /**
     * Only a SELVATEC provider can return true; a null set of SelvaTec types is replaced with an empty set
     * before contains is called.
     */
    private static final boolean hasProvider(ApiProvider $this$hasProvider, ApiRequest provider) {
        if ($this$hasProvider.getPaymentServiceProvider() == ApiProvider.PaymentServiceProvider.SELVATEC) {
            Set set = $this$hasProvider.getSelvaTecTypes();
            if (set == null) {
                set = SetsKt.emptySet();
            }
            Set providerSet = set;
            if (providerSet.contains(provider)) {
                return true;
            }
        }
        return false;
    }

    private static final boolean checkAvailability(ApiBootstrapResponse $this$checkAvailability, PaymentMethod.PaymentType paymentType) {
        // z stays false, so each failed check returns false; a break falls through to return true.
        boolean z = false;
        switch (paymentType) {
            case CASH:
                return $this$checkAvailability.getProvider().getRidePaymentMethodTypes().contains(ApiPaymentMethodType.CASH);
            case SERVICE_CREDITS:
                // Service credits also need the provider's credit options, in addition to the listed API
                // type.
                if ($this$checkAvailability.getProvider().getRidePaymentMethodTypes().contains(ApiPaymentMethodType.SERVICE_CREDITS)
                        && $this$checkAvailability.getProvider().getCreditOptions() != null) {
                    break;
                }
                return z;
            case IN_VEHICLE:
                return $this$checkAvailability.getProvider().getRidePaymentMethodTypes().contains(ApiPaymentMethodType.POS_PAYMENT);
            case CARD:
                // Card and SEPA need PSP_PROVIDED plus either a SelvaTec match or a Stripe method
                // match.
                if ($this$checkAvailability.getProvider().getRidePaymentMethodTypes().contains(ApiPaymentMethodType.PSP_PROVIDED)
                        && supportsProviderOrPsp($this$checkAvailability.getProvider(), ApiRequest.CARD, StripeMethodEnum.CARD)) {
                    break;
                }
                return z;
            case SEPA_DEBIT:
                if ($this$checkAvailability.getProvider().getRidePaymentMethodTypes().contains(ApiPaymentMethodType.PSP_PROVIDED)
                        && supportsProviderOrPsp($this$checkAvailability.getProvider(), ApiRequest.SEPA_DEBIT, StripeMethodEnum.SEPA_DEBIT)) {
                    break;
                }
                return z;
            case PAYPAL:
                // PayPal is checked against SelvaTec only, so a Stripe provider never enables it.
                if ($this$checkAvailability.getProvider().getRidePaymentMethodTypes().contains(ApiPaymentMethodType.PSP_PROVIDED)
                        && hasProvider($this$checkAvailability.getProvider(), ApiRequest.PAYPAL)) {
                    break;
                }
                return z;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return true;
    }

    /**
     * Either route is enough, and a null argument disables only its own route. For example, a
     * SelvaTec provider lacking CARD with the Stripe check unmet gives false.
     */
    private static final boolean supportsProviderOrPsp(ApiProvider $this$isPspAvailable, ApiRequest provider, StripeMethodEnum pspSupport) {
        boolean psp = provider != null && hasProvider($this$isPspAvailable, provider);
        boolean stripe = pspSupport != null && supportsStripeMethod($this$isPspAvailable, pspSupport);
        return psp || stripe;
    }

    /**
     * Only a STRIPE provider can return true; a null set of Stripe types is replaced with an empty set
     * before contains is called.
     */
    private static final boolean supportsStripeMethod(ApiProvider $this$supportsStripeMethod, StripeMethodEnum provider) {
        if ($this$supportsStripeMethod.getPaymentServiceProvider() == ApiProvider.PaymentServiceProvider.STRIPE) {
            Set set = $this$supportsStripeMethod.getStripeTypes();
            if (set == null) {
                set = SetsKt.emptySet();
            }
            Set stripeMethods = set;
            if (stripeMethods.contains(provider)) {
                return true;
            }
        }
        return false;
    }
}
