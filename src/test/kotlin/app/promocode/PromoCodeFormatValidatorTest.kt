/*
 * Checks PromoCodeFormatValidator through its PromoCodeValidator interface. A valid code comes
 * back normalized in an ApiSuccess, and anything else comes back as an ApiFailure.
 */
package app.promocode

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import promocode.PromoCode
import promocode.PromoCode.PromoCodeType.PERSONAL_DISCOUNTS
import promocode.PromoCode.PromoCodeType.SERVICE_CREDITS
import result.Result2

/** A promo code is checked and normalized before it is redeemed. */
class PromoCodeFormatValidatorTest {
    private val validator: PromoCodeValidator = PromoCodeFormatValidator()

    private fun validate(code: String, type: PromoCode.PromoCodeType) = validator.validate(PromoCode(code, type))

    @Test
    fun normalizesValidCodes() {
        // Sixteen characters of SERVICE_CREDITS come back upper-cased in four dash-separated
        // groups of four. A personal discount is only trimmed and upper-cased.
        assertEquals(Result2.ApiSuccess("ABCD-1234-EFGH-5678"), validate("abcd1234efgh5678", SERVICE_CREDITS))
        assertEquals(Result2.ApiSuccess("SPRING10"), validate(" spring10 ", PERSONAL_DISCOUNTS))
    }

    @Test
    fun rejectsEmptyMislengthedAndMalformedCodes() {
        assertTrue(validate("", PERSONAL_DISCOUNTS) is Result2.ApiFailure)
        assertTrue(validate("abcd1234efgh567", SERVICE_CREDITS) is Result2.ApiFailure)
        // Fifteen characters fail with or without a leading space. A dash standing in for a
        // character also fails.
        assertTrue(validate(" abcd1234efgh567", SERVICE_CREDITS) is Result2.ApiFailure)
        assertTrue(validate("abcd-234efgh5678", SERVICE_CREDITS) is Result2.ApiFailure)
        assertTrue(validate("spring 10!", PERSONAL_DISCOUNTS) is Result2.ApiFailure)
    }
}
