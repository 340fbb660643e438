package promocode

/**
 * The string resources of the promo-code forms: the redeem button, the format errors and the
 * promo icon's description.
 */
object PromoCodeErrorCodes {
    @JvmField val defaultTextId = R.string.promo_code_redeem
    @JvmField val emptyCode = R.string.promo_code_error_empty
    @JvmField val invalidLength = R.string.promo_code_error_length
    @JvmField val invalidCode = R.string.promo_code_error_invalid
    @JvmField val iconDescription = R.string.promo_code_icon_description
}
