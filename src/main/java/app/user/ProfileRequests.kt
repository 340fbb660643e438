package app.user

import com.dormeria.lib.api.v1.models.ApiAdditionalData
import com.dormeria.lib.api.v1.models.ApiEmail
import profileupdate.MarketingChannel
import profileupdate.MarketingUpdate

/** The address as the update request carries it; null leaves the profile's address as it is. */
internal fun String?.toApiEmail(): ApiEmail? = this?.let { ApiEmail(it, null, null, null) }

/** The one marketing channel's consent as the update request carries it. */
internal fun MarketingUpdate.toApiAdditionalData() = when (channel) {
    MarketingChannel.PUSH -> ApiAdditionalData(enabled, null)
    MarketingChannel.MESSAGE_CENTER -> ApiAdditionalData(null, enabled)
}
