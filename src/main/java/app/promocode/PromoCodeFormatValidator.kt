/*
 * Checks a user-typed promo code, returning either the normalized code or an error message.
 * validate rejects empty input and service-credit codes of the wrong length. validateCode then
 * normalizes the code for its type and matches it against that type's pattern in PromoCodeRules.
 */
package app.promocode

import text.ref.ErrorMessage
import promocode.PromoCode
import promocode.PromoCode.PromoCodeType
import promocode.PromoCode.PromoCodeType.PERSONAL_DISCOUNTS
import promocode.PromoCode.PromoCodeType.SERVICE_CREDITS
import promocode.PromoCodeErrorCodes
import result.asFailure
import result.asSuccess

class PromoCodeFormatValidator : PromoCodeValidator {
    /**
     * The length check runs on the raw, untrimmed code, so a service-credit code must be exactly
     * 16 characters as entered, spaces included.
     */
    override fun validate(promoCode: PromoCode) = when {
        promoCode.code.isEmpty() -> ErrorMessage.fromResource(PromoCodeErrorCodes.emptyCode).asFailure()
        promoCode.type == SERVICE_CREDITS && promoCode.code.length != SERVICE_CREDITS_LENGTH ->
            ErrorMessage.fromResource(PromoCodeErrorCodes.invalidLength, SERVICE_CREDITS_LENGTH).asFailure()
        else -> validateCode(promoCode)
    }

    /**
     * On success the result value is the normalized string, not the input; any pattern mismatch
     * gives invalidCode.
     */
    private fun validateCode(promoCode: PromoCode) =
        normalizeCode(promoCode)
            .takeIf { it.isKnownCode(promoCode.type) }
            ?.asSuccess()
            ?: ErrorMessage.fromResource(PromoCodeErrorCodes.invalidCode).asFailure()

    private fun normalizeCode(promoCode: PromoCode) = when (promoCode.type) {
        PERSONAL_DISCOUNTS -> promoCode.code.trim().uppercase()
        // Groups of four are joined by dashes after trimming and uppercasing, so
        // 'abcdefghijklmnop' becomes 'ABCD-EFGH-IJKL-MNOP'.
        SERVICE_CREDITS -> promoCode.code.trim()
            .uppercase()
            .chunked(SERVICE_CREDITS_GROUP_LENGTH)
            .joinToString("-")
    }

    private fun String.isKnownCode(type: PromoCodeType) = when (type) {
        PERSONAL_DISCOUNTS -> PromoCodeRules.lanroDexFormat.matches(this)
        SERVICE_CREDITS -> PromoCodeRules.serviceCreditsFormat.matches(this)
    }

    companion object {
        private const val SERVICE_CREDITS_GROUP_LENGTH = 4
        private const val SERVICE_CREDITS_LENGTH = 16
    }
}
