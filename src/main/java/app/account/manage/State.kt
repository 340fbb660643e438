/*
 * Raw manage-account data that the view model updates and maps to ViewState; customerId defaults
 * to an empty string, not null.
 */
package app.account.manage

import app.discounts2.ConcessionaryFare

internal data class State(
    val fullName: String = "",
    val customerId: String? = "",
    val phoneNumber: String = "",
    val email: Email? = null,
    val permissionCenterEnabled: Boolean = false,
    val concessionaryFare: ConcessionaryFare? = null,
    val loading: Boolean = false,
    val userProfileVersion: Int = 0
)
