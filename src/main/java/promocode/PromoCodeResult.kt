package promocode

import text.ref.ErrorMessage

/** What a promo code screen learns: the code was redeemed, or the user's codes could not be loaded. */
sealed class PromoCodeResult {
    data object Success : PromoCodeResult()

    data class BootstrapFailure(val message: ErrorMessage) : PromoCodeResult()
}
