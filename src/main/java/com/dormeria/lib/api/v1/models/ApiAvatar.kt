/*
 * Deprecated avatar model: an optional Versions holding up to four optional image sizes, each an
 * ImageData with pixel width, height and URL; all three classes are Serializable and get
 * Moshi-generated adapters.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@Deprecated("")
@JsonClass(generateAdapter = true)
data class ApiAvatar(
    val versions: Versions?
) : Serializable {

    @Deprecated("")
    @JsonClass(generateAdapter = true)
    data class Versions(
        val small: ImageData?,
        val medium: ImageData?,
        val large: ImageData?,
        val mini: ImageData?
    ) : Serializable {
        @Deprecated("")
        @JsonClass(generateAdapter = true)
        data class ImageData(
            val width: Int,
            val height: Int,
            val url: String
        ) : Serializable
    }
}
