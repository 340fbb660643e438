package app.discounts2

import com.dormeria.lib.api.v1.models.ApiBootstrapResponse

/**
 * What the bootstrap says about the account screen's sections: the permission center follows the provider's privacy
 * feature; a concessionary fare can be applied for where the provider sells personal discounts and takes bookings,
 * by mail to the client's support address.
 */
internal object BootstrapFareFlags {
    fun isPermissionCenterEnabled(response: ApiBootstrapResponse?): Boolean = response?.provider?.features?.privacy == true

    fun isFareEligible(response: ApiBootstrapResponse): Boolean =
        response.provider.personalDiscountPaymentMethodTypes.isNotEmpty()

    fun isFareActive(response: ApiBootstrapResponse): Boolean = response.provider.features.booking

    fun mailToAddress(response: ApiBootstrapResponse): String? = response.client.supportEmail
}
