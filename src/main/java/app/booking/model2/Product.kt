/*
 * Plain model of a bookable product with its service areas and optional map bounds.
 */
package app.booking.model2

import geo.CoordinateBounds
import com.dormeria.lib.api.v1.models.PassengerApiArea

data class Product(
    val id: String,
    val name: String,
    val drtArea: PassengerApiArea,
    val intermodalArea: PassengerApiArea?,
    val boundingBox: CoordinateBounds?,
)
