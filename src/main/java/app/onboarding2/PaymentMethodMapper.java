package app.onboarding2;

import RideEnums.ApiRequest;
import RideEnums.ApiPaymentMethodType;
import RideEnums.StripeMethodEnum;

import com.dormeria.lib.api.v1.models.ApiProvider;
import com.dormeria.lib.api.v1.models.ApiProviderExtensions;

import app.payment4.PaymentMethod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public abstract class PaymentMethodMapper {
    /**
     * Flattens the provider's payment method types into PaymentType values in iteration order;
     * unknown types contribute nothing.
     */
    private static final List collectPaymentMethods(ApiProvider apiProvider) {
        ArrayList list = new ArrayList();
        Iterator it = ApiProviderExtensions.paymentMethodTypes(apiProvider).iterator();
        while (it.hasNext()) {
            List list2;
            switch ((ApiPaymentMethodType) it.next()) {
                case CASH:
                    // A single-element list, so each type adds exactly one entry.
                    list2 = CollectionsKt.e(PaymentMethod.PaymentType.CASH);
                    break;
                case POS_PAYMENT:
                    list2 = CollectionsKt.e(PaymentMethod.PaymentType.IN_VEHICLE);
                    break;
                case PSP_PROVIDED:
                    // PSP_PROVIDED expands to whatever SelvaTec or Stripe methods the provider
                    // lists.
                    list2 = pspMethods(apiProvider);
                    break;
                default:
                    list2 = CollectionsKt.m();
                    break;
            }
            // Appends all entries, so a type listed twice yields duplicates.
            CollectionsKt.C(list, list2);
        }
        return list;
    }

    private static final List selvaTecMethods(ApiProvider apiProvider) {
        PaymentMethod.PaymentType paymentType;
        // Only SELVATEC providers with a non-null method set contribute; otherwise an empty list.
        if (apiProvider.getType() != ApiProvider.Type.SELVATEC || apiProvider.getSelvaTecPaymentMethods() == null) {
            return CollectionsKt.m();
        }
        Set<ApiRequest> methods = apiProvider.getSelvaTecPaymentMethods();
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

    public static final List mapPaymentMethods(ApiProvider apiProvider) {
        return collectPaymentMethods(apiProvider);
    }

    // Methods offered by the payment service provider: SelvaTec and Stripe combined.
    private static final List pspMethods(ApiProvider apiProvider) {
        // The combined list is deduplicated, so CARD from both sources appears once.
        return CollectionsKt.e0(
                (List) CollectionsKt.J0(selvaTecMethods(apiProvider), (Iterable) stripeMethods(apiProvider)));
    }

    private static final List stripeMethods(ApiProvider apiProvider) {
        PaymentMethod.PaymentType paymentType;
        // Only STRIPE providers with a non-null set yield methods; since a provider has one type,
        // at most one of the two sources is ever non-empty.
        if (apiProvider.getType() != ApiProvider.Type.STRIPE || apiProvider.getStripePaymentMethods() == null) {
            return CollectionsKt.m();
        }
        Set<StripeMethodEnum> methods = apiProvider.getStripePaymentMethods();
        ArrayList result = new ArrayList();
        for (StripeMethodEnum stripeMethodEnum : methods) {
            switch (stripeMethodEnum) {
                case CARD:
                    paymentType = PaymentMethod.PaymentType.CARD;
                    break;
                case SEPA_DEBIT:
                    paymentType = PaymentMethod.PaymentType.SEPA_DEBIT;
                    break;
                // Stripe has no PAYPAL mapping; other values are dropped.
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
