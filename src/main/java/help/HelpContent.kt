package help

import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import com.dormeria.lib.api.v1.models.ApiClientInfoResponse
import com.dormeria.lib.api.v1.models.ApiProduct

/**
 * The support contacts the help screens show: the selected product's where it has them, else the
 * client's. [hotline] is the support phone number dialled, [phone] the same number copied.
 */
data class HelpContent(
    val companyName: String,
    val address: String,
    val phone: String?,
    val email: String?,
    val website: String?,
    val helpUrl: String?,
    val privacyUrl: String?,
    val providerName: String?,
    val serviceAvailable: Boolean,
    val sms: String? = null,
    val tosUrl: String? = null,
) {
    val hotline: String? get() = phone

    /** The selected product offers the autonomous ride onboarding ("more"). */
    val hasMoreActions: Boolean get() = serviceAvailable
}

/** Loads the help screens' content once. */
internal fun interface HelpContentSource {
    suspend fun loadOnceContent(): HelpContent
}

internal sealed interface HelpState {
    data object Loading : HelpState
    data class Loaded(val content: HelpContent) : HelpState
}

internal sealed interface HelpChange {
    data class ContentLoaded(val content: HelpContent) : HelpChange
}

/** A product's own support address, by product id. */
internal data class ProductSupportUri(val productId: String, val uri: String)

// The loader's names for the bootstrap's fields. The API sends no company name or postal address.
internal val ApiBootstrapResponse.clientInfo: ApiClientInfoResponse get() = client
internal val ApiBootstrapResponse.productSupportUris: List<ProductSupportUri>
    get() = products.mapNotNull { product -> product.supportEmail?.let { ProductSupportUri(product.id, it) } }
internal val ApiClientInfoResponse.companyName: String? get() = null
internal val ApiClientInfoResponse.address: String? get() = null
internal val ApiClientInfoResponse.phone: String? get() = supportPhoneNumber
internal val ApiClientInfoResponse.email: String? get() = supportEmail
internal val ApiClientInfoResponse.website: String? get() = supportWebsiteUrl
internal val ApiClientInfoResponse.privacyUrl: String get() = privacyPolicyUrl
internal val ApiProduct.phone: String? get() = supportPhoneNumber
internal val ApiProduct.email: String? get() = supportEmail
internal val ApiProduct.website: String? get() = supportWebsiteUrl
internal val ApiProduct.Features.serviceAvailable: Boolean get() = showAutonomousOnboarding

/** Null for a null, empty or blank text. */
internal fun nonEmptyOrNull(text: String?): String? = StringUtils.blankToNull(text)
