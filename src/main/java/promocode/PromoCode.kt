/*
 * Pairs a promo code's text with which of two kinds it is.
 */
package promocode

data class PromoCode(val code: String, val type: PromoCodeType) {
    enum class PromoCodeType {
        SERVICE_CREDITS,
        PERSONAL_DISCOUNTS;
    }
}
