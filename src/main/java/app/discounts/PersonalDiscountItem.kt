package app.discounts

import text.ref.ErrorMessage
import java.time.Instant

/**
 * One personal discount (pass) offered in the list: its formatted price per day and the day it
 * becomes valid (the shown text and the date itself; dynamic when it starts at purchase).
 */
data class PersonalDiscountItem(
    val id: String,
    val title: String,
    val subtitle: ErrorMessage,
    val pricePerDay: ErrorMessage,
    val validFromDateText: ErrorMessage?,
    val validFromDate: Instant?,
    val validFromDateDynamic: Boolean,
) {
    /** The list and the buy button show the price per day. */
    val costText: ErrorMessage get() = pricePerDay
}
