package app.ride.booking

import com.dormeria.lib.api.v1.models.ApiProduct

/**
 * Whether the product works with stations (the backend's display_stations_on_map flag): read by the
 * ride inquiry (station ids go out only then) and by the station loader.
 */
internal val ApiProduct.stationsEnabled: Boolean
    get() = displayStationsOnMap
