/*
 * Holds one product of the operator decoded from JSON, with nested types for its features,
 * passenger options, passenger types and product ride options. Most properties are required; the
 * nullable ones are the description, the intermodal area, the bounding boxes, tipping, the
 * avatars, the cancellation statements and the support contacts. productRideOptions, fixedStations
 * and rideRatingCriteria are MutableLists, so a change through one reference is seen by every
 * holder of the same product and changes its equals and hashCode. The passenger_options key is
 * read into sylaVo.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.AppComponent2
import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.ZoneId

/**
 * A ride service of the operator: its area, options, passenger types, features and support contacts.
 */
@JsonClass(generateAdapter = true)
data class ApiProduct(
    val id: String,
    val version: Int,
    val name: String,
    val description: String?,
    val timezone: ZoneId,
    @Json(name = "drt_area") val drtArea: PassengerApiArea,
    @Json(name = "intermodal_area") val intermodalArea: PassengerApiArea?,
    @Json(name = "bounding_box") val boundingBox: ApiBoundingBox?,
    @Json(name = "default_map_bounding_box") val defaultMapBoundingBox: ApiBoundingBox?,
    @Json(name = "ride_options") val rideOptions: ApiRideOptions,
    @Json(name = "product_ride_options") val productRideOptions: MutableList<ApiProduct.RideOptions>,
    @Json(name = "passenger_types") val passengerTypes: List<ApiProduct.PassengerType>,
    @Json(name = "passenger_options") val sylaVo: List<ApiProduct.PassengerOption>,
    val prebookable: Boolean,
    @Json(name = "ad_hoc_bookable") val isAdHocBookable: Boolean,
    @Json(name = "requires_fixed_station") val requiresFixedStation: Boolean,
    @Json(name = "fixed_stations") val fixedStations: MutableList<ApiStationResponse>,
    val announcements: List<ApiAnnouncement>,
    val tipping: ApiTipping?,
    @Json(name = "display_stations_on_map") val displayStationsOnMap: Boolean,
    @Json(name = "cancellation_statements") val cancellationStatements: List<ApiCancellationStatement>?,
    val features: ApiProduct.Features,
    @Json(name = "ride_rating_criteria") val rideRatingCriteria: MutableList<AppComponent2>,
    val avatar: ApiAvatar?,
    @Json(name = "avatar_darkmode") val avatarDarkmode: ApiAvatar?,
    @Json(name = "help_url") val helpUrl: String?,
    @Json(name = "support_email") val supportEmail: String?,
    @Json(name = "support_website_url") val supportWebsiteUrl: String?,
    @Json(name = "support_phone_number") val supportPhoneNumber: String?,
    @Json(name = "payment_method_required_on_booking") val isPaymentMethodRequiredOnBooking: Boolean
) {
    // PassengerOption and RideOptions share DataType, but PassengerType does not; an unknown
    // data_type string becomes UNSUPPORTED.
    @FallbackEnum(name = "UNSUPPORTED")
    enum class DataType {
        @Json(name = "boolean")
        BOOLEAN,
        @Json(name = "integer")
        INTEGER,
        @Json(name = "number")
        NUMBER,
        @Json(name = "object")
        OBJECT,
        @Json(name = "string")
        STRING,
        @Json(name = "unsupported")
        UNSUPPORTED,
    }


    // Every flag is a required Boolean with no default, so a features object that lacks one, such
    // as venues, fails to decode instead of reading as false.
    @JsonClass(generateAdapter = true)
    data class Features(
        @Json(name = "multiple_booking_solutions") val multipleBookingSolutions: Boolean,
        @Json(name = "serial_booking") val serialBooking: Boolean,
        @Json(name = "passenger_cancellation_statement") val passengerCancellationStatement: Boolean,
        @Json(name = "prebooking_ui_assistance") val prebookingUiAssistance: Boolean,
        @Json(name = "station_search") val stationSearch: Boolean,
        @Json(name = "update_passengers_after_booking") val updatePassengersAfterBooking: Boolean,
        @Json(name = "passenger_note_to_driver") val passengerNoteToDriver: Boolean,
        val venues: Boolean,
        @Json(name = "show_autonomous_onboarding") val showAutonomousOnboarding: Boolean
    )

    // Unlike a passenger type, an option has a data type and optional link texts; localizedLink
    // and localizedLinkText are nullable independently, so either can be set without the other.
    @JsonClass(generateAdapter = true)
    data class PassengerOption(
        @Json(name = "data_type") val dataType: ApiProduct.DataType,
        val slug: String,
        @Json(name = "localized_name") val localizedName: String,
        @Json(name = "localized_info") val localizedInfo: String?,
        @Json(name = "localized_description") val localizedDescription: String?,
        @Json(name = "localized_link") val localizedLink: String?,
        @Json(name = "localized_link_text") val localizedLinkText: String?,
        @Json(name = "option_type") val optionType: ApiProduct.PassengerOption.OptionType,
        val bookable: Boolean
    ) {
        /**
         * The fallback is DEFAULT_ALT, whose JSON name is "unsupported", not DEFAULT: "default"
         * reads as DEFAULT, while "unsupported" and any unlisted string such as "scooter" read as
         * DEFAULT_ALT. Writing DEFAULT_ALT emits "unsupported".
         */
        @FallbackEnum(name = "DEFAULT_ALT")
        enum class OptionType {
            @Json(name = "accompanying")
            ACCOMPANYING,
            @Json(name = "bahncard")
            BAHNCARD,
            @Json(name = "bicycle")
            BICYCLE,
            @Json(name = "childseat")
            CHILDSEAT,
            @Json(name = "dog")
            DOG,
            @Json(name = "german_railway")
            GERMAN_RAILWAY,
            @Json(name = "luggage")
            LUGGAGE,
            @Json(name = "national_ticket")
            NATIONAL_TICKET,
            @Json(name = "pt_ticket")
            PT_TICKET,
            @Json(name = "pushchair")
            PUSHCHAIR,
            @Json(name = "walker")
            WALKER,
            @Json(name = "wheelchair")
            WHEELCHAIR,
            @Json(name = "id_card")
            ID_CARD,
            @Json(name = "disabled_pass")
            DISABLED_PASS,
            /**
             * DEFAULT is chosen only when the backend sends "default" itself.
             */
            @Json(name = "default")
            DEFAULT,
            @Json(name = "unsupported")
            DEFAULT_ALT,
        }
    }

    // Passenger types carry no data_type, unlike options and ride options, but they share the same
    // enum layout: the listed values, DEFAULT for "default" and DEFAULT_ALT as the fallback.
    @JsonClass(generateAdapter = true)
    data class PassengerType(
        val slug: String,
        @Json(name = "localized_name") val localizedName: String,
        @Json(name = "localized_info") val localizedInfo: String?,
        @Json(name = "option_type") val optionType: ApiProduct.PassengerType.OptionType,
        val bookable: Boolean
    ) {
        /**
         * "infant" reads as INFANT, while an unlisted type such as "senior" becomes DEFAULT_ALT,
         * not DEFAULT.
         */
        @FallbackEnum(name = "DEFAULT_ALT")
        enum class OptionType {
            @Json(name = "adult")
            ADULT,
            @Json(name = "child")
            CHILD,
            @Json(name = "infant")
            INFANT,
            @Json(name = "default")
            DEFAULT,
            @Json(name = "unsupported")
            DEFAULT_ALT,
        }
    }

    // These are the entries of productRideOptions; the nested name RideOptions differs from
    // ApiRideOptions, the type of the rideOptions property.
    @JsonClass(generateAdapter = true)
    data class RideOptions(
        @Json(name = "data_type") val dataType: ApiProduct.DataType,
        val slug: String,
        @Json(name = "localized_name") val localizedName: String,
        @Json(name = "option_type") val optionType: ApiProduct.RideOptions.OptionType,
        val bookable: Boolean
    ) {
        /**
         * Only book_for_others and storage are listed; any other ride option type reads as
         * DEFAULT_ALT, and "default" reads as DEFAULT.
         */
        @FallbackEnum(name = "DEFAULT_ALT")
        enum class OptionType {
            @Json(name = "book_for_others")
            BOOK_FOR_OTHERS,
            @Json(name = "storage")
            STORAGE,
            @Json(name = "default")
            DEFAULT,
            @Json(name = "unsupported")
            DEFAULT_ALT,
        }
    }
}
