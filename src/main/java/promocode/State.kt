/*
 * Immutable promo state; by default it shows the default status resource text, no form error and
 * no suggestions.
 */
package promocode

import text.ref.ErrorMessage

data class PromoState(
  val statusMessage: ErrorMessage = ErrorMessage.fromResource(PromoCodeErrorCodes.defaultTextId),
  val formError: ErrorMessage? = null,
  val isLoading: Boolean = false,
  val suggestedCodes: Set<RedeemedPromoCode> = setOf()
)
