/*
 * Stand-in for the passenger backend: the REST API under /api/passenger/ that app/api/PassengerApi.kt
 * names, which can't be had here. It listens on 127.0.0.1, keeps its state in memory, and answers
 * with JSON in the shapes of com/dormeria/lib/api/v1/models, built from what the app sent and what it
 * stored. Errors carry the {"api_errors": [{"code", "message"}]} body that api/client/ApiErrorParser
 * reads. Its one vehicle and driver (Setup) take every booked ride; it takes no money. The operator's set-up (provider, product and
 * its service area, stations, ticketing products, discount types, promo codes) is in State.setup.
 */
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Base64
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

class Backend private constructor(private val server: HttpServer, private val state: State, private val relay: ClockSkewRelay?) {

    /** Base URL for the app's Environment setting, ending in a slash. */
    val baseUrl: String get() = "http://127.0.0.1:${relay?.port ?: server.address.port}/"

    /** The rating given to ride [rideId] (its criteria's stars and the comment), as the operator reads it; null when unrated. */
    fun rideRating(rideId: String): Map<String, Any?>? = (state.rides[rideId]?.get("rating") as? Map<*, *>)?.mapKeys { it.key.toString() }

    /** The cancellation statement (the reason) the passenger gave when cancelling ride [rideId]; null when none. */
    fun cancellationStatement(rideId: String): String? = state.rides[rideId]?.get("consequence_id") as? String

    /** The stored profile of the user with [phone] (its JSON fields), as the operator reads it; null when there is none. */
    fun user(phone: String): Map<String, Any?>? = synchronized(state) { state.users.values.firstOrNull { it["phone_number"] == phone }?.toMap() }

    /** The push token that the device of the user with [phone] registered last (POST api/passenger/devices); null when none. */
    fun deviceToken(phone: String): String? = synchronized(state) { user(phone)?.get("id")?.let { state.devices[it.toString()]?.get("token") } as? String }

    /** The rides whose driver a passenger asked to call them (phone_call), in order, as the operator reads them. */
    fun phoneCalls(): List<String> = synchronized(state) { state.phoneCalls.toList() }

    fun stop() {
        state.push?.stop()
        relay?.stop()
        server.stop(0)
    }

    /** From now on the backend refuses clients older than [version] (their X-Client-Version), as after a forced update. */
    fun requireClientVersion(version: String) = synchronized(state) { state.minimumClientVersion = version }

    /** Every session ends (the tokens expire): the next call of a signed-in app is answered 401. */
    fun endSessions() = synchronized(state) { state.tokens.clear() }

    /**
     * The operator publishes new terms: no user has accepted them yet, and a registered user's calls other than those
     * of their profile (where they accept them), the client info and the bootstrap are refused until they do.
     */
    fun publishNewTerms() = synchronized(state) { state.users.values.forEach { it["current_terms_accepted"] = false } }

    /** From now on the payment account's provider (SelvaTec) opens no accounts: the backend refuses them with [message]. */
    fun refuseSelvaTecAccounts(message: String) = synchronized(state) { state.selvaTecRefusal = message }

    /** The payment of ride [rideId] failed: it is listed under the payment_failed filter until it is paid again (retry_payment). */
    fun failPayment(rideId: String) = synchronized(state) { state.failedPayments += rideId }

    /** Whether the operator asks every user for an email address (the bootstrap's configuration.profile.email_required). */
    var emailRequired: Boolean
        get() = state.setup.emailRequired
        set(value) { state.setup.emailRequired = value }

    /** The description of the operator's referrals; null (the default) when the operator runs none. */
    var referralsDescription: String?
        get() = state.setup.referralsDescription
        set(value) { state.setup.referralsDescription = value }

    /** Whether the operator sends offers and news through the marketing service (the provider's features.marketing); off by default. */
    var marketing: Boolean
        get() = state.setup.marketing
        set(value) { state.setup.marketing = value }

    /** Whether the operator runs a second product (Setup.secondProduct) beside its first, as a bootstrap with a product switch lists it. */
    var secondProduct: Boolean
        get() = state.setup.secondProduct
        set(value) { state.setup.secondProduct = value }

    /**
     * The operator gives its product a logo (the product's avatar, the same in the dark theme): a small PNG that the stand-in
     * serves under logos/, at a URL of its own (so that no image cache of an earlier run holds it).
     */
    fun giveProductALogo() = synchronized(state) { state.setup.productLogoUrl = "${baseUrl}logos/${newId()}.png" }

    /** How often the product's logo was fetched. */
    val logoRequests: Int get() = state.logoRequests.get()

    /** The operator's venues (places of the product's area that the map shows, GET venues): none unless added; with any, the product offers them. */
    val venues: MutableList<Map<String, Any?>> get() = state.setup.venues

    /** Whether the operator's product takes its rides at its fixed stations only (the product's requires_fixed_station). */
    var fixedStations: Boolean
        get() = state.setup.fixedStations
        set(value) { state.setup.fixedStations = value }

    /** Whether the product's passengers may bring a public-transport ticket (a pt_ticket passenger option). */
    var publicTransportTickets: Boolean
        get() = state.setup.publicTransportTickets
        set(value) { state.setup.publicTransportTickets = value }

    /** Whether a booked ride comes with a mobile ticket for each of its passengers, from the operator's ticket issuer (the ride's ticket). */
    var mobileTickets: Boolean
        get() = state.setup.mobileTickets
        set(value) { state.setup.mobileTickets = value }

    /** Whether the operator takes PayPal: its payments run through SelvaTec (the provider's psp), which offers PayPal. */
    var takesPaypal: Boolean
        get() = state.setup.takesPaypal
        set(value) { state.setup.takesPaypal = value }

    /** The payment method types the operator takes for rides (the provider's ride_payment_method_types). */
    var ridePaymentMethodTypes: List<String>
        get() = state.setup.ridePaymentMethodTypes
        set(value) { state.setup.ridePaymentMethodTypes = value }

    /** The operator's announcement with [title] and [text], shown on the map from now on (the product's announcements). */
    fun announce(title: String, text: String) = synchronized(state) {
        state.setup.announcements += mapOf("id" to newId(), "title" to title, "text" to text, "starts_at" to now(),
            "ends_at" to Instant.now().plus(Duration.ofDays(1)).toString(), "severity" to "warning", "created_at" to now(),
            "updated_at" to now(), "show_on_every_app_start" to false, "additional_information_url" to null)
    }

    /**
     * The operator reports the incident [name] on its status page (StatusPage): an update saying [text], with the
     * incident's [status] (investigating, identified, monitoring; resolved ends it) and the status of each component it
     * affects ([components]: a component's id to operational, degraded_performance, partial_outage, major_outage or
     * under_maintenance).
     */
    fun reportIncident(name: String, text: String, status: String, components: Map<String, String>) =
        state.statusPage.report(name, text, status, components)

    /** Runs the stand-in's clock ahead, as that much time passing would: tickets whose validity ends expire, booked rides move on. */
    fun passTime(duration: Duration) {
        state.timeShift += duration
    }

    companion object {
        /**
         * Port 0 picks a free port. [smsSink] receives each verification code the stand-in makes
         * (phone number, code); by default it prints them, as the SMS the real backend would send. With a
         * [clockSkew] the backend's clock, which dates its answers, is that far off this machine's.
         * [autonomousVehicle] makes the operator's one vehicle an autonomous one.
         */
        fun start(port: Int = 0, smsSink: (String, String) -> Unit = { phone, code ->
            println("backend: verification code for $phone is $code")
        }, clockSkew: Duration = Duration.ZERO, autonomousVehicle: Boolean = false): Backend {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", if (clockSkew.isZero) port else 0), 0)
            val state = State(smsSink).also { it.setup.autonomousVehicle = autonomousVehicle }
            val router = Router(state)
            server.createContext("/") { router.handle(it) }
            server.createContext(StatusPage.PATH) { state.statusPage.handle(it) }
            server.createContext("/logos/") { exchange ->
                state.logoRequests.incrementAndGet()
                exchange.responseHeaders.add("Content-Type", "image/png")
                exchange.sendResponseHeaders(200, LOGO_PNG.size.toLong())
                exchange.responseBody.use { it.write(LOGO_PNG) }
            }
            state.push = LivePush(state, router)
            server.start()
            return Backend(server, state, if (clockSkew.isZero) null else ClockSkewRelay(port, server.address.port, clockSkew))
        }

        /** The product's logo: a 1x1 PNG. */
        private val LOGO_PNG: ByteArray = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")

        @JvmStatic
        fun main(args: Array<String>) {
            val backend = start(args.firstOrNull()?.toInt() ?: 0)
            println("backend: listening on ${backend.baseUrl}")
        }
    }
}

/** A refusal as the real backend sends it. */
internal class ApiRefusal(val status: Int, val code: String, message: String) : RuntimeException(message)

/** One page of a list, answered with its "meta". */
internal class Page(val items: List<Any?>, val page: Int, val lastPage: Boolean)

internal typealias Json = MutableMap<String, Any?>

internal fun Any?.obj(): Map<String, Any?> = (this as? Map<*, *>)?.mapKeys { it.key.toString() } ?: emptyMap()
internal fun Any?.list(): List<Any?> = this as? List<*> ?: emptyList<Any?>()
internal fun Any?.int(): Int? = (this as? Number)?.toInt()
internal fun Any?.dbl(): Double? = (this as? Number)?.toDouble()
internal fun newId() = UUID.randomUUID().toString()
internal fun now() = Instant.now().toString()

/** Reads a time the app sent: an instant with any offset, or a date (its start, in UTC). */
internal fun Any?.instant(): Instant? = (this as? String)?.let {
    if (it.length == 10) LocalDate.parse(it).atStartOfDay(ZoneOffset.UTC).toInstant() else OffsetDateTime.parse(it).toInstant()
}
internal fun money(cents: Int): Json = mutableMapOf("amount" to cents, "currency" to "EUR")
internal fun notFound(what: String): Nothing = throw ApiRefusal(404, "not_found", "$what not found")
internal fun invalid(code: String, message: String): Nothing = throw ApiRefusal(422, code, message)

/** Everything the stand-in remembers, and the operator's set-up it starts with. */
internal class State(private val smsSink: (String, String) -> Unit) {
    val codes = mutableMapOf<String, String>()
    val users = mutableMapOf<String, Json>()
    val tokens = mutableMapOf<String, String>()
    val rides = linkedMapOf<String, Json>()
    val series = linkedMapOf<String, Json>()
    val vouchers = linkedMapOf<String, Json>()
    val owner = mutableMapOf<Any, String>()
    val paymentMethods = mutableMapOf<String, MutableList<Json>>()
    val devices = mutableMapOf<String, Json>()
    val notificationSettings = mutableMapOf<String, MutableList<Json>>()
    val discounts = mutableMapOf<String, MutableList<Json>>()
    val promoCodes = mutableMapOf<String, MutableList<Json>>()
    val credits = mutableMapOf<String, Int>()
    val debugRecords = mutableMapOf<String, Any?>()
    val phoneCalls = mutableListOf<String>()
    var minimumClientVersion: String? = null
    var selvaTecRefusal: String? = null
    /** How often the product's logo was fetched (Backend.giveProductALogo). */
    val logoRequests = AtomicInteger()
    /** Rides whose payment failed (Backend.failPayment), until retry_payment pays them. */
    val failedPayments = mutableSetOf<String>()

    val setup = Setup()

    /** The operator's status page, served beside the API (StatusPage). */
    val statusPage = StatusPage()

    /** What the stand-in pushes to the app through Firebase, on its own clock (LivePush). */
    var push: LivePush? = null

    /** How far the stand-in's clock runs ahead of the machine's (Backend.passTime). */
    var timeShift: Duration = Duration.ZERO

    fun clock(): Instant = Instant.now() + timeShift

    fun sendCode(phone: String) {
        val code = (100000..999999).random().toString()
        codes[phone] = code
        smsSink(phone, code)
    }

    fun owned(map: Map<String, Json>, id: String, userId: String, what: String): Json =
        map[id]?.takeIf { owner[it["id"]!!] == userId } ?: notFound(what)
}

/** The operator's configuration: what a real backend holds in its database before any user comes. */
internal class Setup {
    val centerLat = 52.52
    val centerLng = 13.405
    val radiusKm = 15.0
    val maxPassengers = 6
    val productId = "product-1"
    /** The realtime database the backend pushes to: the demo environment's (BundledAppSettings), the one the app's environment_name selects. */
    val firebaseDatabaseUrl = "http://127.0.0.1:9000/?ns=passenger-demo"
    /** Whether the operator's one vehicle drives itself. */
    var autonomousVehicle = false
    /** The operator's one vehicle and its driver, given to a ride once the driver accepts it. */
    val vehicle get() = mapOf("license_plate" to "B-DR 1042", "nickname" to "Shuttle 7", "manufacturer" to "Mercedes-Benz",
        "model" to "Sprinter", "fuel_type" to "electric", "operator_information" to "Operated by Dormeria Mobility",
        "avatar" to null, "seats" to 8, "storage_spaces" to 2, "autonomous" to autonomousVehicle)
    val driver = mapOf("connected_vehicle_id" to "vehicle-7", "display_name" to "Sam")
    /** Whether the operator asks every user for an email address (bootstrap configuration.profile). */
    var emailRequired = false
    /** The operator's referrals (provider features.referrals): their description, or none. */
    var referralsDescription: String? = null
    /** Whether the operator sends marketing (provider features.marketing). */
    var marketing = false
    /** The URL of the product's logo (its avatar); none by default. */
    var productLogoUrl: String? = null
    /** Whether the product's rides start or end at its fixed stations only. */
    var fixedStations = false
    /** Whether the product's passengers may bring a public-transport ticket. */
    var publicTransportTickets = false
    /** Whether a booked ride gets a mobile ticket per passenger. */
    var mobileTickets = false
    /** The payment method types the operator takes for rides. */
    var ridePaymentMethodTypes = listOf("psp_provided", "stripe", "service_credits")
    private val ticketOption = mapOf("data_type" to "boolean", "slug" to "public_transport_ticket",
        "localized_name" to "Public transport ticket", "option_type" to "pt_ticket", "bookable" to true)
    /** The operator's current announcements (Backend.announce). */
    val announcements = mutableListOf<Map<String, Any?>>()
    val stations = listOf(
        station("station-1", "Central Station", 52.5251, 13.3694),
        station("station-2", "Market Square", 52.5163, 13.3777),
        station("station-3", "Harbour", 52.5005, 13.4440),
    )
    val venues = mutableListOf<Map<String, Any?>>()
    val ticketingProducts = listOf<Json>(
        mutableMapOf<String, Any?>("slug" to "single", "name" to "Single ticket", "description" to "One trip",
            "type" to "single_ticket", "validity_hours" to 2, "base" to 150, "per_km" to 20, "auto_renew" to false),
        mutableMapOf<String, Any?>("slug" to "monthly", "name" to "Monthly pass", "description" to "Unlimited trips for 30 days",
            "type" to "subscription", "validity_hours" to 720, "base" to 4900, "per_km" to 0, "auto_renew" to true),
    ).onEach { it["id"] = "ticketing-product-${it["slug"]}" }
    val discountTypes = listOf(
        mutableMapOf<String, Any?>("id" to "discount-type-1", "title" to "Weekly pass", "description" to "Half price for 7 days",
            "price" to money(990), "time_validity_mode" to "duration", "default_duration" to 7),
    )
    val promoCodes = mapOf("WELCOME" to "Welcome credit", "SPRING" to "Spring discount")
    val creditPackages = listOf(mapOf("cost" to money(2000), "value" to money(2200)), mapOf("cost" to money(5000), "value" to money(5750)))
    val notificationTypes = listOf("ride", "booking", "booking_by_operator", "payment", "referral")
    val contactChannels = listOf("sms", "email")

    private fun station(id: String, name: String, lat: Double, lng: Double): Map<String, Any?> = mapOf(
        "id" to id, "lat" to lat, "lng" to lng, "location_name" to name, "visible_on_map" to true,
        "transport_station_types" to listOf("bus"), "city" to "Berlin", "country" to "DE",
    )

    fun inArea(lat: Double, lng: Double) = distanceKm(lat, lng, centerLat, centerLng) <= radiusKm

    /** The service area as a GeoJSON square around the centre. */
    fun area(): Json {
        val d = radiusKm / 111.0
        val ring = listOf(
            listOf(centerLng - d, centerLat - d), listOf(centerLng + d, centerLat - d),
            listOf(centerLng + d, centerLat + d), listOf(centerLng - d, centerLat + d), listOf(centerLng - d, centerLat - d),
        )
        return mutableMapOf("type" to "MultiPolygon", "coordinates" to listOf(listOf(ring)))
    }

    /** The box around the service area (the product's bounding_box). */
    fun boundingBox(): Json = (radiusKm / 111.0).let { d ->
        mutableMapOf("south_west" to mapOf("lat" to centerLat - d, "lng" to centerLng - d), "north_east" to mapOf("lat" to centerLat + d, "lng" to centerLng + d))
    }

    fun drtArea(): Json = mutableMapOf(
        "type" to "area", "id" to "area-1", "name" to "Service area", "slug" to "service-area", "area_type" to "drt",
        "color" to "#1E88E5", "opacity" to 0.8, "stroke_weight" to 2, "fill_color" to "#1E88E5", "fill_opacity" to 0.1,
        "invert" to false, "z_index" to 1, "legend_index" to 0, "area" to area(),
    )

    fun product(): Json = mutableMapOf(
        "id" to productId, "version" to 1, "name" to "On-demand shuttle", "timezone" to mapOf("id" to "Europe/Berlin"),
        "bounding_box" to boundingBox(),
        "avatar" to productLogoUrl?.let { mapOf("versions" to mapOf("small" to mapOf("width" to 48, "height" to 48, "url" to it))) },
        "drt_area" to drtArea(), "ride_options" to mapOf(
            "passengers" to mapOf("name_required_if_no_public_transport_ticket" to false),
            "destination_time_based_matching" to false,
            "prebooking_threshold" to mapOf("min" to 0, "max" to 7 * 24 * 3600),
        ),
        "passenger_types" to listOf("adult", "child").map {
            mapOf("slug" to it, "localized_name" to it.replaceFirstChar(Char::uppercase), "option_type" to it, "bookable" to true)
        },
        "passenger_options" to listOf(mapOf("data_type" to "boolean", "slug" to "wheelchair", "localized_name" to "Wheelchair",
            "option_type" to "wheelchair", "bookable" to true)) + listOfNotNull(ticketOption.takeIf { publicTransportTickets }),
        "product_ride_options" to emptyList<Any>(), "prebookable" to true,
        "ad_hoc_bookable" to true, "requires_fixed_station" to fixedStations, "fixed_stations" to stations,
        "display_stations_on_map" to true, "announcements" to announcements.toList(),
        "tipping" to mapOf("minimum" to money(50), "maximum" to money(2000), "suggestions" to listOf(money(100), money(200), money(500))),
        "cancellation_statements" to listOf("My plans changed", "I booked by mistake", "The driver was late").mapIndexed { i, text ->
            mapOf("id" to "statement-${i + 1}", "text" to text, "enabled" to (i < 2)) },
        "features" to mapOf("multiple_booking_solutions" to false, "serial_booking" to true, "passenger_cancellation_statement" to true,
            "prebooking_ui_assistance" to false, "station_search" to true, "update_passengers_after_booking" to true,
            "passenger_note_to_driver" to true, "venues" to venues.isNotEmpty(), "show_autonomous_onboarding" to false),
        "ride_rating_criteria" to listOf("ride_rating", "driver_rating", "vehicle_rating"),
        "payment_method_required_on_booking" to false,
    )

    /** A second product (a night line over the same area), offered after the first when set; off by default. */
    var secondProduct = false
    var takesPaypal = false

    /** The operator's products, the first one first. */
    fun products(): List<Json> = listOf(product()) +
        listOfNotNull(product().apply { this["id"] = "product-2"; this["name"] = "Night shuttle" }.takeIf { secondProduct })

    fun runs(productId: Any?) = products().any { it["id"] == productId }

    fun provider(): Map<String, Any?> = withMarketing(operatorProvider()).let { provider ->
        val description = referralsDescription ?: return@let provider
        provider + ("features" to provider.getValue("features").obj() + ("referrals" to mapOf("description" to description)))
    }

    private fun withMarketing(provider: Map<String, Any?>): Map<String, Any?> =
        if (!marketing) provider else provider + ("features" to provider.getValue("features").obj() + ("marketing" to true))

    private fun operatorProvider(): Map<String, Any?> = mapOf(
        "name" to "Local transit", "psp" to "stripe",
        "features" to mapOf("booking" to true, "trip" to true, "journey" to false, "privacy" to true, "promo_codes" to true, "ticketing" to true),
        "stripe_payment_method_types" to listOf("card", "sepa_debit"),
    ) + listOf("ride", "ticketing", "service_credit", "personal_discount", "tip").associate {
        // A Stripe operator takes the methods its payment service provider holds (psp_provided: cards, SEPA debits).
        "${it}_payment_method_types" to listOf("psp_provided", "stripe", "service_credits")
    } + mapOf(
        "service_credit_options" to mapOf("packages" to creditPackages),
        "ride_payment_method_types" to ridePaymentMethodTypes,
        "psp" to if (takesPaypal) "selvatec" else "stripe", "selvatec_payment_method_types" to listOf("paypal").takeIf { takesPaypal },
    )

    fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    /** Fare in cents: a base fee and a rate per kilometre for each passenger. */
    fun fareCents(km: Double, passengers: Int) = ((250 + km * 150) * passengers.coerceAtLeast(1)).roundToInt()

    /** Travel time at an average 25 km/h, plus a minute per stop. */
    fun travelTime(km: Double): Duration = Duration.ofSeconds((km / 25.0 * 3600).toLong() + 60)
}

/** One incoming call: what the app sent, and the user its token names. */
internal class Call(val exchange: HttpExchange, val path: List<String>, val state: State) {
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    val body: Map<String, Any?> by lazy {
        val text = exchange.requestBody.readBytes().decodeToString()
        if (text.isBlank()) emptyMap() else JSON.fromJson(text).obj()["data"].obj()
    }
    val userId: String by lazy {
        val header = exchange.requestHeaders.getFirst("Authorization")
            ?: throw ApiRefusal(401, "unauthorized", "Authorization header missing")
        state.tokens[header.removePrefix("Bearer ").trim()]
            ?: throw ApiRefusal(401, "unauthorized", "Unknown or expired token")
    }
    val user: Json get() = state.users[userId] ?: throw ApiRefusal(401, "unauthorized", "User deleted")
    val host: String get() = "http://${exchange.requestHeaders.getFirst("Host") ?: exchange.localAddress.let { "127.0.0.1:${it.port}" }}/"

    fun arg(i: Int) = path[i]

    companion object {
        val JSON = Moshi.Builder().build().adapter(Any::class.java)
    }
}
