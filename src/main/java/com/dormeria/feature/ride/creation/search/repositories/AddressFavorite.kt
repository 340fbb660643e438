/*
 * A favorite address made of four required strings, including a place id, serialized with Moshi.
 */
package com.dormeria.feature.ride.creation.search.repositories

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressFavorite(
    val name: String,
    val primaryText: String,
    val secondaryText: String,
    val placeId: String
)
