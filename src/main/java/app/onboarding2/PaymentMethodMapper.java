/*
 * Turns a provider's API description into the list of PaymentMethod.PaymentType values the app
 * offers. mapPaymentMethods is the public entry point. It walks the provider's payment method
 * types in order, mapping cash and in-vehicle payment directly. It expands PSP_PROVIDED into the
 * card, SEPA debit or PayPal types that the provider's SelvaTec or Stripe method set lists.
 * Unknown types and unmapped PSP methods are dropped silently, so the result may be empty.
 */
package app.onboarding2;

import app.payment10.ApiRequest;
import app.payment10.ApiPaymentMethodType;
import app.payment10.StripeMethodEnum;

import com.dormeria.lib.api.v1.models.ApiProvider;
import com.dormeria.lib.api.v1.models.ApiProviderExtensions;

import app.payment4.PaymentMethod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public abstract class PaymentMethodMapper {
    /**
     * The result follows the order of paymentMethodTypes and is not deduplicated here, so a type
     * listed twice appears twice. Example: types [CASH, PSP_PROVIDED] for a STRIPE provider with
     * {CARD} give [CASH, CARD].
     */
    private static final List collectPaymentMethods(ApiProvider apiProvider) {
        ArrayList list = new ArrayList();
        Iterator it = ApiProviderExtensions.paymentMethodTypes(apiProvider).iterator();
        while (it.hasNext()) {
            List list2;
            switch ((ApiPaymentMethodType) it.next()) {
                case CASH:
                    list2 = CollectionsKt.listOf(PaymentMethod.PaymentType.CASH);
                    break;
                case POS_PAYMENT:
                    list2 = CollectionsKt.listOf(PaymentMethod.PaymentType.IN_VEHICLE);
                    break;
                case PSP_PROVIDED:
                    // PSP_PROVIDED expands to whatever SelvaTec or Stripe methods the provider
                    // lists.
                    list2 = pspMethods(apiProvider);
                    break;
                // Any other API type contributes nothing rather than failing.
                default:
                    list2 = CollectionsKt.emptyList();
                    break;
            }
            CollectionsKt.addAll(list, list2);
        }
        return list;
    }

    /**
     * Maps the SelvaTec method set in its iteration order, keeping only CARD, SEPA_DEBIT and
     * PAYPAL.
     */
    private static final List selvaTecMethods(ApiProvider apiProvider) {
        PaymentMethod.PaymentType paymentType;
        // Only SELVATEC providers with a non-null method set contribute; otherwise an empty list.
        if (apiProvider.getPaymentServiceProvider() != ApiProvider.PaymentServiceProvider.SELVATEC || apiProvider.getSelvaTecTypes() == null) {
            return CollectionsKt.emptyList();
        }
        Set<ApiRequest> methods = apiProvider.getSelvaTecTypes();
        ArrayList result = new ArrayList();
        for (ApiRequest method : methods) {
            switch (method) {
                case CARD:
                    paymentType = PaymentMethod.PaymentType.CARD;
                    break;
                case SEPA_DEBIT:
                    paymentType = PaymentMethod.PaymentType.SEPA_DEBIT;
                    break;
                case PAYPAL:
                    paymentType = PaymentMethod.PaymentType.PAYPAL;
                    break;
                // Unmapped SelvaTec methods are skipped, not reported.
                default:
                    paymentType = null;
                    break;
            }
            if (paymentType != null) {
                result.add(paymentType);
            }
        }
        return result;
    }

    public static final List<PaymentMethod.PaymentType> mapPaymentMethods(ApiProvider apiProvider) {
        return collectPaymentMethods(apiProvider);
    }

    // Methods offered by the payment service provider: SelvaTec and Stripe combined.
    private static final List pspMethods(ApiProvider apiProvider) {
        // distinct keeps the first occurrence of each type, so SelvaTec entries come before Stripe
        // ones in the result.
        return CollectionsKt.distinct(
                CollectionsKt.plus((Collection) selvaTecMethods(apiProvider), (Iterable) stripeMethods(apiProvider)));
    }

    /**
     * Same shape as selvaTecMethods but gated on STRIPE. Only CARD and SEPA_DEBIT are mapped, so
     * Stripe never yields PAYPAL here.
     */
    private static final List stripeMethods(ApiProvider apiProvider) {
        PaymentMethod.PaymentType paymentType;
        if (apiProvider.getPaymentServiceProvider() != ApiProvider.PaymentServiceProvider.STRIPE || apiProvider.getStripeTypes() == null) {
            return CollectionsKt.emptyList();
        }
        Set<StripeMethodEnum> methods = apiProvider.getStripeTypes();
        ArrayList result = new ArrayList();
        for (StripeMethodEnum stripeMethodEnum : methods) {
            switch (stripeMethodEnum) {
                case CARD:
                    paymentType = PaymentMethod.PaymentType.CARD;
                    break;
                case SEPA_DEBIT:
                    paymentType = PaymentMethod.PaymentType.SEPA_DEBIT;
                    break;
                // Other Stripe methods leave paymentType null, so the add below is skipped.
                default:
                    paymentType = null;
                    break;
            }
            if (paymentType != null) {
                result.add(paymentType);
            }
        }
        return result;
    }
}
