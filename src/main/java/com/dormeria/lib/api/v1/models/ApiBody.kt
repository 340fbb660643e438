/*
 * Deprecated generic envelope: an optional payload of type T plus paging metadata that defaults to
 * null when omitted.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated("")
@JsonClass(generateAdapter = true)
data class ApiBody<T>(
    val data: T?,
    val meta: Meta? = null
) {

    @Deprecated("")
    @JsonClass(generateAdapter = true)
    data class Meta(
        val page: Int,
        @Json(name = "last_page")
        val lastPage: Boolean
    )
}
