package app.onboarding2

import app.connectivity.ActionOutcome
import app.payment4.PaymentMethod
import result.Result2

/**
 * Suspend-style call resolved through the continuation.
 * Loads the payment method types the sign-up's payment step offers.
 */
interface PrivacyViewModel {
    suspend fun execute(): Result2<List<PaymentMethod.PaymentType>, ActionOutcome>
}

/** The same loader, under the name the sign-up's steps overview and payment step take it by. */
typealias SuspendLoader = PrivacyViewModel

/** The same loader, under the name the sign-up's payment step calls it by. */
typealias GetPaymentMethodsAction = PrivacyViewModel
