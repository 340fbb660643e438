/*
 * Holds info-window text, tint and icon resources, and an optional station id.
 */
package app.map2

import text.ref.ErrorMessage

data class MarkerInfoData(
    val title: ErrorMessage,
    val subtitle: ErrorMessage,
    val tintColorRes: Int,
    val iconRes: Int,
    val stationId: String? = null
)
