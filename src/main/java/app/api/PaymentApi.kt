/*
 * Declares the payment endpoints as suspend functions that return NetworkResult. They cover
 * SelvaTec, Stripe and PayPal payment methods, personal discounts, credit packages, promo and
 * referral codes, and retries of failed payments. List endpoints wrap the whole List in
 * NetworkResult, so a success can hold an empty list, while a failure holds no list at all.
 */
package app.api

import com.dormeria.lib.api.v1.models.ApiFailedPaymentRequest
import com.dormeria.lib.api.v1.models.ApiFailedPaymentResponse
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import com.dormeria.lib.api.v1.models.ApiPaypalClientTokenResponse
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountPurchaseRequest
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountTypeResponse
import com.dormeria.lib.api.v1.models.ApiPurchasedCreditPackageResponse
import com.dormeria.lib.api.v1.models.ApiPurchasingCreditPackageRequest
import com.dormeria.lib.api.v1.models.ApiRedeemPromoCodeRequest
import com.dormeria.lib.api.v1.models.ApiRedeemedPromoCodeResponse
import com.dormeria.lib.api.v1.models.ApiStripeSetupIntentResponse

/**
 * Payment endpoints as suspend functions.
 */
interface PaymentApi {
  /**
   * Both parameters are Strings, so passing nonce and device data in swapped order still compiles.
   */
  suspend fun addSelvaTecPaymentMethod(nonce: String, deviceData: String): NetworkResult<ApiPaymentMethodResponse>

  /**
   * Returns ApiPersonalDiscountResponse, the same element type that getCreditBalance lists.
   */
  suspend fun purchasePersonalDiscount(
      request: ApiPersonalDiscountPurchaseRequest,
  ): NetworkResult<ApiPersonalDiscountResponse>

  /**
   * The elements are ApiPurchasedCreditPackageResponse, the type that purchaseCreditPackage
   * returns, so one mapping serves both.
   */
  suspend fun getCreditPackages(): NetworkResult<List<ApiPurchasedCreditPackageResponse>>

  suspend fun redeemPromoCode(request: ApiRedeemPromoCodeRequest): NetworkResult<ApiRedeemedPromoCodeResponse>

  /**
   * Takes the referral code of another user.
   */
  suspend fun redeemReferralCode(code: String): NetworkResult<Unit>

  suspend fun purchaseCreditPackage(
      request: ApiPurchasingCreditPackageRequest,
  ): NetworkResult<ApiPurchasedCreditPackageResponse>

  /**
   * Takes no arguments, so the request carries no input from the caller.
   */
  suspend fun createSetupIntent(): NetworkResult<ApiStripeSetupIntentResponse>

  suspend fun getPersonalDiscountTypes(): NetworkResult<List<ApiPersonalDiscountTypeResponse>>

  suspend fun getRedeemedPromoCodes(): NetworkResult<List<ApiRedeemedPromoCodeResponse>>

  /**
   * Despite the name, the elements are ApiPaymentMethodResponse, the type that both
   * addSelvaTecPaymentMethod and addStripePaymentMethod return.
   */
  suspend fun getDiscounts(): NetworkResult<List<ApiPaymentMethodResponse>>

  suspend fun getPaypalClientToken(): NetworkResult<ApiPaypalClientTokenResponse>

  /**
   * Takes a payment method ID, unlike the payment-ID calls around it.
   */
  suspend fun deletePaymentMethod(paymentMethodId: String): NetworkResult<Unit>

  /**
   * The response type is separate from ApiPaymentMethodResponse, so a retry result needs its own
   * handling.
   */
  suspend fun retryFailedPayment(request: ApiFailedPaymentRequest): NetworkResult<ApiFailedPaymentResponse>

  /**
   * Takes only the token ID, while the SelvaTec variant also needs device data.
   */
  suspend fun addStripePaymentMethod(paymentTokenId: String): NetworkResult<ApiPaymentMethodResponse>

  /**
   * Despite the name, the elements are ApiPersonalDiscountResponse, not a single balance value.
   */
  suspend fun getCreditBalance(): NetworkResult<List<ApiPersonalDiscountResponse>>
}
