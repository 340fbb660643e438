package promocode

import text.ref.ErrorMessage

/**
 * The redeemed codes are kept as a set, so redeeming the same code twice stores it once.
 */
data class State(
  val redeemButtonText: ErrorMessage = ErrorMessage.fromResource(PromoCodeErrorCodes.defaultTextId),
  val error: ErrorMessage? = null,
  val loading: Boolean = false,
  val redeemedCodes: Set<String> = setOf()
)
