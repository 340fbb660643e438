package models

import app.payment4.Money
import java.time.LocalDate

/**
 * A personal discount (pass) the user can buy: its price, and the day it starts, fixed by the operator or, when
 * [validFromType] is [ValidFromType.RELATIVE_TO_CREATION], chosen at the purchase.
 */
data class PersonalDiscountType(
    val id: String,
    val title: String,
    val subtitle: String,
    val price: Money,
    val validFrom: LocalDate?,
    val validFromType: ValidFromType,
) {
    enum class ValidFromType { FIXED, RELATIVE_TO_CREATION }
}
