/*
 * Decides whether a payment method reminder should be shown before booking a ride. run starts
 * three loads in parallel: the allowed payment method types for the ride context, whether booking
 * requires a payment method, and the user's payment methods. It awaits the methods first. On
 * success it combines all three with the persisted acknowledgement flag in
 * requiresPaymentMethodCheck. If loading the methods fails, it logs the error and answers false.
 */
package app.ride.booking

import app.connectivity.ActionOutcome
import app.payment2.FindPreferredPaymentMethodAction
import app.payment2.GetPaymentMethodTypesAction
import app.payment2.PaymentsLoader
import app.payment4.PaymentContext
import app.payment4.PaymentMethod
import app.payment4.PaymentMethod.PaymentType
import app.prefs.PersistedValue
import result.Result2
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import logging.logError
import logging.logWarning

class PaymentMethodRequirementChecker(
  private val getPaymentMethodTypesAction: GetPaymentMethodTypesAction,
  private val getPaymentMethodsAction: PaymentsLoader,
  private val findPreferredPaymentMethodAction: FindPreferredPaymentMethodAction,
  private val paymentMethodRequiredOnBookingAction: PaymentMethodRequiredOnBookingAction,
  private val hasAcknowledgedPaymentMethodReminder: PersistedValue<Boolean>,
) : ShouldShowPaymentMethodReminderAction {

  /**
   * The loads are async children of coroutineScope. An exception from any of them cancels the
   * others and propagates from run. run also returns only after all children finish, even on the
   * failure branch, which never awaits the other two.
   */
  override suspend fun run() = coroutineScope {
    val paymentMethodTypesResult = async {
      getPaymentMethodTypesAction.load(PaymentContext.RIDE)
    }
    val paymentMethodsRequiredOnBookingResult = async {
      paymentMethodRequiredOnBookingAction.run()
    }
    val paymentsResult = async {
      getPaymentMethodsAction.fetch()
    }
    when (val paymentsResult2 = paymentsResult.await()) {
      is Result2.ApiSuccess -> {
        val paymentMethods = paymentsResult2.value
        val allowedPaymentTypes = paymentMethodTypesResult.await()
        val hasPaymentReminderAcknowledged = hasAcknowledgedPaymentMethodReminder.value
        val isPaymentMethodRequired = paymentMethodsRequiredOnBookingResult.await()
        requiresPaymentMethodCheck(
          paymentMethods = paymentMethods,
          allowedPaymentTypes = allowedPaymentTypes,
          hasPaymentReminderAcknowledged = hasPaymentReminderAcknowledged,
          isPaymentMethodRequired = isPaymentMethodRequired,
        )
      }
      is Result2.ApiFailure -> {
        val error = paymentsResult2.error
        // A missing connection is only worth a warning
        if (error == ActionOutcome.Connectivity) {
          error.logWarning { "Failed get payment methods" }
        } else {
          error.logError { "Failed get payment methods" }
        }
        false
      }
    }
  }

  private fun requiresPaymentMethodCheck(
    paymentMethods: List<PaymentMethod>,
    allowedPaymentTypes: Set<PaymentType>,
    hasPaymentReminderAcknowledged: Boolean,
    isPaymentMethodRequired: Boolean,
  ): Boolean {
    val allowedPaymentMethods = paymentMethods.filter { it.type in allowedPaymentTypes }
    val preferredPaymentMethod =
      findPreferredPaymentMethodAction(allowedPaymentMethods)
    // Subtracting CASH leaves nothing when CASH is the only allowed type or no type is allowed.
    // For example, {CASH} gives true and {CASH, CARD} gives false.
    val cashOnlyAllowed = (allowedPaymentTypes - PaymentType.CASH).isEmpty()

    // all returns true on an empty list, so having no allowed methods also counts as cash only.
    val cashOnlyAvailable = allowedPaymentMethods.all { it is PaymentMethod.Cash }

    // Take allowed types {CASH, CARD}, only a cash method saved, no preferred method and no
    // acknowledgement. The first check is true only if a method is required, but the second is
    // true regardless, so the result is true.
    return requiresCashForBooking(cashOnlyAvailable, isPaymentMethodRequired) ||
      noSelectionIsPossible(
        preferredPaymentMethod,
        cashOnlyAllowed,
        cashOnlyAvailable,
        hasPaymentReminderAcknowledged,
      )
  }

  private fun requiresCashForBooking(
    cashOnlyAvailable: Boolean,
    isPaymentMethodRequired: Boolean,
  ) = cashOnlyAvailable && isPaymentMethodRequired

  private fun noSelectionIsPossible(
    preferredPaymentMethod: PaymentMethod?,
    cashOnlyAllowed: Boolean,
    cashOnlyAvailable: Boolean,
    hasPaymentReminderAcknowledged: Boolean,
  ) = preferredPaymentMethod == null &&
    !cashOnlyAllowed &&
    cashOnlyAvailable &&
    !hasPaymentReminderAcknowledged
}
