/*
 * Screen-ready account data, with email and customer ID already turned into ErrorMessage text
 * references for display.
 */
package app.account.manage

import text.ref.ErrorMessage
import app.discounts2.ConcessionaryFare

data class ViewState(
    val fullName: String,
    val customerId: ErrorMessage?,
    val phoneNumber: String,
    val emailText: ErrorMessage,
    val showEmailConfirmationText: Boolean,
    val concessionaryFare: ConcessionaryFare?,
    val showPermissionCenter: Boolean,
    val loading: Boolean
)
