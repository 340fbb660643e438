/*
 * Builds HelpContent from the bootstrap response and the currently selected product. For each
 * contact field it prefers the product-specific value and falls back to the client-wide one. If no
 * bootstrap is available it still returns content, using empty strings, nulls and false.
 */
package help

import app.bootstrap.BootstrapRepository
import app.bootstrap.fetchBootstrapResponse
import app.product.selection.SelectedProductAction
import kotlinx.coroutines.flow.first
import logging.LogLevel
import logging.Logger
import result.getOrNull

internal class HelpContentLoader(
    private val bootstrapRepository: BootstrapRepository,
    private val getSelectedProductAction: SelectedProductAction,
) : HelpContentSource {
    override suspend fun loadOnceContent(): HelpContent {
        val bootstrap = bootstrapRepository.fetchBootstrapResponse()
        // A missing bootstrap is not treated as an error: it is logged at WARN level only, and
        // every field below falls back to its default.
        if (bootstrap == null && Logger.isLoggable(LogLevel.WARN)) {
            Logger.w(this, "Bootstrap is null! Help wont have any content!", null)
        }
        val clientInfo = bootstrap?.clientInfo
        val provider = bootstrap?.provider
        // first() suspends until the action emits and then uses only that value, and getOrNull
        // turns a failed result into no selected product.
        val selectedProduct = getSelectedProductAction().first().getOrNull()
        // The feedback address is the support URI whose productId matches the selected product's
        // id; if none matches, this is null.
        val feedbackEmail = bootstrap?.productSupportUris
            ?.firstOrNull { it.productId == selectedProduct?.id }
            ?.uri
        // Each contact field tries its sources in order. For example, email tries the product's
        // support URI, then the product's email, then the client email. With no product selected,
        // phone, website and helpUrl come straight from clientInfo.
        return HelpContent(
            companyName = clientInfo?.companyName.orEmpty(),
            address = clientInfo?.address.orEmpty(),
            phone = nonEmptyOrNull(selectedProduct?.phone) ?: clientInfo?.phone,
            email = nonEmptyOrNull(feedbackEmail) ?: nonEmptyOrNull(selectedProduct?.email) ?: clientInfo?.email,
            website = nonEmptyOrNull(selectedProduct?.website) ?: clientInfo?.website,
            helpUrl = nonEmptyOrNull(selectedProduct?.helpUrl) ?: clientInfo?.helpUrl,
            privacyUrl = clientInfo?.privacyUrl,
            providerName = provider?.name,
            serviceAvailable = selectedProduct?.features?.serviceAvailable ?: false,
            sms = clientInfo?.smsSupportNumber,
            tosUrl = clientInfo?.termsOfServiceUrl,
        )
    }
}
