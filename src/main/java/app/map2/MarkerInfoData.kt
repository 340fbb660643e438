package app.map2

import text.Res

/**
 * Read from a marker's tag by MarkerInfoWindowAdapter. stationId may be absent.
 */
data class MarkerInfoData(
    val title: Res,
    val subtitle: Res,
    val tintColorRes: Int,
    val iconRes: Int,
    val stationId: String? = null
)
