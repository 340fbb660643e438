/*
 * Checks the API models' JSON mapping both ways using a Moshi carrying the app's adapters and
 * factories. roundTrip parses a document, writes it back and compares both as generic trees, so
 * field names, enum spellings and custom adapters must agree in both directions. The tests
 * round-trip a ride, a product and a voucher, derive a ride's charge from its fare and payment
 * method, and check that unknown enum values fall back while missing required fields throw.
 */
package com.dormeria.lib.api.v1.models

import RideEnums.RideState
import android.app.Application
import com.dormeria.lib.api.v1.MoshiInstantAdapter
import com.dormeria.lib.api.v1.MoshiLocalDateAdapter
import com.dormeria.lib.api.v1.dagger.JsonUriAdapter
import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiModelsJsonTest {

    // Registered as the app's network module registers them.
    private val moshi = Moshi.Builder()
        .add(ApiFailedPaymentResponseFactory.create())
        .add(ApiFirebaseDebugRecordRequestPayloadFactory.create())
        .add(FallbackEnum.ADAPTER_FACTORY)
        .add(MoshiInstantAdapter())
        .add(MoshiLocalDateAdapter())
        .add(ApiTrack.Adapter())
        .add(JsonUriAdapter())
        .add(TimezoneAdapter())
        .build()

    /**
     * Reads any JSON into maps, lists and primitives, so two documents compare regardless of key
     * order or whitespace.
     */
    private val tree = moshi.adapter(Any::class.java)

    private fun <T> roundTrip(type: Class<T>, json: String): T {
        val adapter = moshi.adapter(type)
        val value = adapter.fromJson(json)!!
        // Compares parsed trees, not strings: a field that is dropped, renamed or added on writing
        // makes the trees differ and fails the test.
        assertEquals(tree.fromJson(json), tree.fromJson(adapter.toJson(value)))
        return value
    }

    /**
     * Shared fixtures spliced into several documents by string templates.
     */
    private val location = """{"lat":52.52,"lng":13.40,"location_name":"Main Station","city":"Berlin",
        "time":"2026-12-13T10:05:00Z","display_times":["2026-12-13T10:05:00Z"]}"""
    private val money = """{"amount":450,"currency":"EUR"}"""
    /**
     * This fare has no final_price; resolvesChargeFromFareAndPaymentMethod adds one by string
     * replacement.
     */
    private val fare = """{"id":"fare-1","version":2,"booking_price":$money,"booking_price_type":"estimate",
        "show_custom_message":false}"""

    @Test
    fun readsAndWritesRideProductAndVoucher() {
        // Covers nested offers, hops, receipts and the encoded route track, which the ApiTrack
        // adapter reads.
        val ride = roundTrip(ApiRideResponse::class.java, """{"id":"ride-1","version":3,"state":"searching",
            "product_id":"product-1","updated_at":"2026-12-13T10:00:00Z","origin":$location,"destination":$location,
            "passengers":[{"type":"adult","options":[{"slug":"wheelchair","value":true}],"first_name":"Ada"}],
            "fare":$fare,"route":{"track":"_p~iF~ps|U_ulLnnqC"},
            "offered_solutions":[{"type":"drt","id":"offer-1","bookable":true,"fare":$fare,"hops":[
              {"transport_mode":"drt","from":$location,"to":$location,"duration":600,
               "details":{"direction":"North","transport_type":"bus"}}]}],
            "receipts":[{"receipt_type":"ride","attachment_url":"https://receipts.test/1"}],
            "prebooked":false,"relevant_after_drop_off":true,"share_url":"https://rides.test/ride-1"}""")
        assertEquals(RideState.SEARCHING, ride.state)
        // The offer's fare price comes from its booking_price in the shared fixture, hence 450.
        assertEquals(450, ride.offeredSolutions.single().fare!!.price.amount)
        // The ApiTrack adapter turns the track string into points, and the test expects exactly 2.
        assertEquals(2, ride.route!!.track!!.points.size)

        // The product document is checked only by the round trip, which covers the area geometry,
        // bounding box, options and feature flags.
        roundTrip(ApiProduct::class.java, """{"id":"product-1","version":1,"name":"City","timezone":{"id":"Europe/Berlin"},
            "drt_area":{"type":"Feature","name":"City","slug":"city","area_type":"drt","color":"#00ff00","opacity":0.5,
              "stroke_weight":2,"fill_color":"#00ff00","fill_opacity":0.25,"invert":false,"z_index":1,"legend_index":0,
              "area":{"type":"MultiPolygon","coordinates":[[[[13.3,52.5],[13.5,52.5],[13.4,52.6],[13.3,52.5]]]]}},
            "bounding_box":{"south_west":{"lat":52.4,"lng":13.2},"north_east":{"lat":52.6,"lng":13.6}},
            "ride_options":{"passengers":{"name_required_if_no_public_transport_ticket":false},
              "destination_time_based_matching":true},
            "product_ride_options":[{"data_type":"boolean","slug":"storage","localized_name":"Luggage space",
              "option_type":"storage","bookable":true}],
            "passenger_types":[{"slug":"adult","localized_name":"Adult","option_type":"adult","bookable":true}],
            "passenger_options":[{"data_type":"boolean","slug":"wheelchair","localized_name":"Wheelchair",
              "option_type":"wheelchair","bookable":true}],
            "prebookable":true,"ad_hoc_bookable":true,"requires_fixed_station":false,"fixed_stations":[],
            "announcements":[],"display_stations_on_map":true,
            "features":{"multiple_booking_solutions":true,"serial_booking":false,"passenger_cancellation_statement":false,
              "prebooking_ui_assistance":false,"station_search":true,"update_passengers_after_booking":true,
              "passenger_note_to_driver":true,"venues":false,"show_autonomous_onboarding":false},
            "ride_rating_criteria":["driver_rating","punctuality_rating"],
            "payment_method_required_on_booking":true}""")

        val voucher = roundTrip(ApiTicketingVoucherResponse::class.java, """{"id":"voucher-1","state":"issued",
            "created_at":"2026-12-13T09:00:00Z","price":$money,
            "ticketing_product":{"type":"ticket","updated_at":"2026-12-01T00:00:00Z","provider_id":"provider-1",
              "ticketing_vendor_id":"vendor-1","slug":"day","name":"Day ticket","description":"All day",
              "purchasable":true,"price_type":"exact","price":$money,
              "purchase_options":[{"name":"birth_date","label":"Birthday","required":true,"data_type":"string",
                "format":"date","enum_items":[]}],"redemption_options":[]},
            "ticket":{"ticket_url":"https://tickets.test/voucher-1","valid_from":"2026-12-13T09:00:00Z",
              "timezone":{"id":"Europe/Berlin"}},
            "renewal":{"auto_renew":false}}""")
        // The lowercase "issued" string reads as the ISSUED state.
        assertEquals(ApiTicketingVoucherResponse.State.ISSUED, voucher.state)
    }

    @Test
    fun resolvesChargeFromFareAndPaymentMethod() {
        val adapter = moshi.adapter(ApiRideResponse::class.java)
        // Builds a minimal ride; fare and payment_method are spliced in only when given, so absent
        // ones are missing from the JSON rather than null.
        fun ride(fare: String?, paymentMethod: String? = null) = adapter.fromJson("""{"id":"ride-1","version":1,
            "state":"driver_accepted","product_id":"product-1","updated_at":"2026-12-13T10:00:00Z","origin":$location,
            "destination":$location,"passengers":[],"offered_solutions":[],"receipts":[],"prebooked":false,
            "relevant_after_drop_off":false${fare?.let { ",\"fare\":$it" } ?: ""}
            ${paymentMethod?.let { ",\"payment_method\":$it" } ?: ""}}""")!!
        val card = """{"payment_method_type":"stripe","id":"pm-1"}"""
        // Inserts a final_price of 300 CHF right after show_custom_message.
        val adjusted = fare.replace("\"show_custom_message\":false", "\"show_custom_message\":false,\"final_price\":{\"amount\":300,\"currency\":\"CHF\"}")

        // Cases in order: no fare gives None; show_custom_message true gives CustomMessage; a
        // final price of 0 gives NotCharged; a final price of 300 with no payment method gives
        // Calculated with 300, the fare's estimate type and CHF.
        assertEquals(RideCharge.None, ride(null).resolveCharge())
        assertEquals(RideCharge.CustomMessage, ride(fare.replace("\"show_custom_message\":false", "\"show_custom_message\":true")).resolveCharge())
        assertEquals(RideCharge.NotCharged, ride(adjusted.replace("\"amount\":300", "\"amount\":0")).resolveCharge())
        assertEquals(RideCharge.Calculated(300, ApiFareResponse.BookingPriceType.ESTIMATE, "CHF"), ride(adjusted).resolveCharge())
        // With the fare that has no final price and a Stripe method, the charge is the booking
        // price of 450 EUR, made with the method whose id is pm-1.
        val charged = ride(fare, card).resolveCharge() as RideCharge.Charged
        assertEquals(450 to "EUR", charged.price to charged.currency)
        assertEquals("pm-1", charged.method.id)
    }

    @Test
    fun unknownValuesFallBackAndMissingRequiredFieldsThrow() {
        val adapter = moshi.adapter(ApiTicketingVoucherResponse.Renewal::class.java)
        // An object holding only renewed_voucher_id lacks a required field, so reading it throws
        // JsonDataException.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"renewed_voucher_id":"v"}""") }
        // An unknown state string reads as UNSUPPORTED through the registered FallbackEnum factory
        // instead of throwing.
        val state = moshi.adapter(RideState::class.java).fromJson("\"teleporting\"")
        assertEquals(RideState.UNSUPPORTED, state)
    }
}
