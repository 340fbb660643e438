/*
 * Holds the discounts applied to a user plus an optional mail address for applying for one.
 */
package app.discounts2

import text.ref.ErrorMessage

data class ConcessionaryFare(
    val appliedDiscounts: List<AppliedDiscounts>,
    val mailToApplyForDiscount: String?
) {
    data class AppliedDiscounts(
        val title: ErrorMessage,
        val subtitle: ErrorMessage?
    )
}
