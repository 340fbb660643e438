/*
 * Models an announcement read from JSON by Moshi. The @Json annotations map the snake_case keys to
 * the properties. The time fields become Instant, which needs an Instant adapter on the Moshi
 * instance. Only additionalInformationUrl may be null or absent.
 */
package com.dormeria.lib.api.v1.models

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * A notice of the operator shown on the map between its start and end.
 */
@JsonClass(generateAdapter = true)
data class ApiAnnouncement(
    val id: String,
    val title: String,
    val text: String,
    @Json(name = "starts_at") val startsAt: Instant,
    @Json(name = "ends_at") val endsAt: Instant,
    val severity: ApiAnnouncement.Severity,
    @Json(name = "created_at") val createdAt: Instant,
    @Json(name = "updated_at") val updatedAt: Instant,
    @Json(name = "show_on_every_app_start") val showOnEveryAppStart: Boolean,
    @Json(name = "additional_information_url") val additionalInformationUrl: String?
) {
    /**
     * When the fallback adapter factory is registered, a severity string that is not listed, such
     * as "critical", becomes UNSUPPORTED instead of failing the whole announcement.
     */
    @FallbackEnum(name = "UNSUPPORTED")
    enum class Severity {
        @Json(name = "info")
        INFO,
        @Json(name = "warning")
        WARNING,
        @Json(name = "danger")
        DANGER,
        @Json(name = "unsupported")
        UNSUPPORTED,
    }
}
