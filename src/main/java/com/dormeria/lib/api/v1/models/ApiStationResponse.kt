package com.dormeria.lib.api.v1.models

import RideEnums.Station
import enums.TransportType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated(DEPRECATION_MESSAGE)
public data class ApiStationResponse
/**
 * Only id, lat, lng, locationName and visibleOnMap are required; every other field may be absent
 * or null in the JSON.
 */
constructor(
  /** The unique id of the station. */
  val id: String,
  /** The stations latitude. */
  val lat: Double,
  /** The stations longitude. */
  val lng: Double,
  /** The stations display name. */
  @Json(name = "location_name")
  val locationName: String,
  /** The name of the street the station is located on. */
  @Json(name = "street_name")
  val streetName: String?,
  /** The number of the building the station is located in front of. */
  @Json(name = "street_number")
  val streetNumber: String?,
  /** The postal code of the station. */
  @Json(name = "postal_code")
  val postalCode: String?,
  /** The city of the station. */
  val city: String?,
  /** The county of the station. */
  val county: String?,
  /** The country of the station. */
  val country: String?,
  /** The description of the station. */
  val description: String?,
  /** The avatar of the station. */
  val avatar: ApiAvatar?,
  /** The public transport types this station supports. */
  @Json(name = "transport_station_types")
  val publicTransportTypes: List<TransportType>?,
  /**
   * A URL to a page imitating a schedule for public transport 
   * services.
   */
  @Json(name = "transport_connections_url")
  val publicTransportScheduleUrl: String?,
  /** Whether the station is visible on the map or not. */
  @Json(name = "visible_on_map")
  val visibleOnMap: Boolean,
) : Station {
  /** Creates an address object from this station. */
  override fun toAddress(): ApiAddress = ApiAddress(
      locationName,
      streetName ?: "",
      streetNumber ?: "",
      postalCode ?: "",
      city ?: "",
      county ?: "",
      country ?: "")
}
