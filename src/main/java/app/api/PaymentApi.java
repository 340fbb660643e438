package app.api;

import com.dormeria.lib.api.v1.models.ApiFailedPaymentRequest;
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountPurchaseRequest;
import com.dormeria.lib.api.v1.models.ApiPurchasingCreditPackageRequest;
import com.dormeria.lib.api.v1.models.ApiRedeemPromoCodeRequest;

import kotlin.coroutines.Continuation;

/**
 * Payment endpoints as suspend functions; the Continuation is always the last parameter.
 */
public interface PaymentApi {
  /**
   * Both parameters are Strings, so passing ID and code in swapped order still compiles.
   */
  Object applyDiscountCode(String id, String code, Continuation continuation);

  Object purchasePersonalDiscount(ApiPersonalDiscountPurchaseRequest apiPersonalDiscountPurchaseRequest,
      Continuation continuation);

  Object getCreditPackages(Continuation continuation);

  Object redeemPromoCode(ApiRedeemPromoCodeRequest apiRedeemPromoCodeRequest, Continuation continuation);

  /**
   * Takes the payment ID, not a payment method ID.
   */
  Object cancelPayment(String paymentId, Continuation continuation);

  Object purchaseCreditPackage(ApiPurchasingCreditPackageRequest apiPurchasingCreditPackageRequest, Continuation continuation);

  Object getPaymentHistory(Continuation continuation);

  Object getWallet(Continuation continuation);

  Object getPendingPayments(Continuation continuation);

  Object getDiscounts(Continuation continuation);

  Object getFailedPayments(Continuation continuation);

  /**
   * Takes a payment method ID, unlike the payment-ID calls around it.
   */
  Object deletePaymentMethod(String paymentMethodId, Continuation continuation);

  Object retryFailedPayment(ApiFailedPaymentRequest apiFailedPaymentRequest, Continuation continuation);

  Object getPaymentReceipt(String paymentId, Continuation continuation);

  Object getCreditBalance(Continuation continuation);
}
