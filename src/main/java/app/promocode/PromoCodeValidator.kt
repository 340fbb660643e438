package app.promocode

import promocode.PromoCode
import result.Result2
import text.ref.ErrorMessage

/**
 * Checks a promo code's format before it is redeemed: the normalized code, or the message to show.
 */
interface PromoCodeValidator {
    fun validate(promoCode: PromoCode): Result2<String, ErrorMessage>
}
