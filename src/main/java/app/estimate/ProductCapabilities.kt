package app.estimate

import com.dormeria.lib.api.v1.models.ApiProduct

/** What a booked ride's product lets the bookings list offer again. */
internal class ProductCapabilities(val isRebookable: Boolean)

/** A product can be booked again when it takes bookings now or ahead of time. */
internal val ApiProduct.capabilities: ProductCapabilities
    get() = ProductCapabilities(isRebookable = isAdHocBookable || prebookable)

/** Support is offered for a ride when its product names a way to reach it. */
internal val ApiProduct.isSupportAvailable: Boolean
    get() = supportWebsiteUrl != null || supportEmail != null || supportPhoneNumber != null
