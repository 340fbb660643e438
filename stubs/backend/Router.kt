/*
 * Part of the backend stand-in (see Backend.kt): the endpoints of app/api/PassengerApi.kt, each
 * answered from what the app sent and what State holds.
 */
package backend

import com.sun.net.httpserver.HttpExchange
import java.time.Duration
import java.time.Instant
import java.util.Base64
import kotlin.math.roundToLong

private typealias Handler = Call.() -> Any?

/** Answers with [status] and [payload] as JSON, or with the status alone where there is no payload; ends the exchange. */
internal fun HttpExchange.respond(status: Int, payload: Any?) {
    if (payload == null) {
        sendResponseHeaders(status, -1)
    } else {
        val bytes = Call.JSON.toJson(payload).toByteArray()
        responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        sendResponseHeaders(status, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }
    close()
}

internal class Router(private val state: State) {
    private val setup = state.setup
    private val routes = mutableListOf<Triple<String, List<String>, Handler>>()

    private fun route(method: String, path: String, handler: Handler) {
        routes += Triple(method, path.trim('/').split('/'), handler)
    }

    fun handle(exchange: HttpExchange) {
        val segments = exchange.requestURI.path.trim('/').split('/')
        val match = routes.firstOrNull { (method, pattern) ->
            method == exchange.requestMethod && pattern.size == segments.size &&
                pattern.indices.all { pattern[it] == "*" || pattern[it] == segments[it] }
        }
        val args = match?.second?.indices?.filter { match.second[it] == "*" }?.map { segments[it] }.orEmpty()
        val (status, payload) = try {
            if (match == null) throw ApiRefusal(404, "not_found", "No route ${exchange.requestMethod} ${exchange.requestURI.path}")
            // An outdated client gets only the client info (where to get the app) until it is updated.
            if (state.minimumClientVersion != null && segments != listOf("api", "passenger", "client") &&
                isOlder(exchange.requestHeaders.getFirst("X-Client-Version"), state.minimumClientVersion!!)
            ) throw ApiRefusal(406, "version_outdated_error", "Version ${state.minimumClientVersion} or newer required")
            synchronized(state) {
                val caller = state.users[state.tokens[exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]]
                if (caller?.get("registered") == true && caller["current_terms_accepted"] == false && segments[2] !in listOf("user", "client", "bootstrap")) {
                    invalid("user_did_not_accept_current_terms", "The current terms must be accepted") // Backend.publishNewTerms
                }
                when (val result = match.third(Call(exchange, args, state))) {
                    Unit -> 204 to null
                    is Page -> 200 to mapOf("data" to result.items, "meta" to mapOf("page" to result.page, "last_page" to result.lastPage))
                    else -> 200 to mapOf("data" to result)
                }
            }
        } catch (refusal: ApiRefusal) {
            refusal.status to errorBody(refusal.code, refusal.message)
        } catch (malformed: RuntimeException) {
            400 to errorBody("bad_request", malformed.toString())
        }
        exchange.respond(status, payload)
    }

    private fun isOlder(version: String?, minimum: String): Boolean {
        val parts = { v: String -> v.split('.').map { it.toIntOrNull() ?: 0 } }
        val (have, need) = parts(version ?: "0") to parts(minimum)
        val first = have.zip(need).firstOrNull { (a, b) -> a != b } ?: return have.size < need.size
        return first.first < first.second
    }

        private fun errorBody(code: String, message: String?) = mapOf("api_errors" to listOf(mapOf("code" to code, "message" to message)))

    private fun paged(call: Call, items: List<Any?>): Page {
        val page = call.query["page"]?.toIntOrNull() ?: 1
        val perPage = call.query["per_page"]?.toIntOrNull() ?: 10
        val from = ((page - 1) * perPage).coerceIn(0, items.size)
        val to = (from + perPage).coerceAtMost(items.size)
        return Page(items.subList(from, to), page, to >= items.size)
    }

    init {
        // Account and sign-up
        route("POST", "api/passenger/phone_verification_requests") {
            val phone = body["phone_number"] as? String ?: invalid("phone_number_invalid", "Phone number missing")
            state.sendCode(phone)
            mapOf("phone_number" to phone)
        }
        route("POST", "api/passenger/captchas/*/solution") { notFound("Captcha ${arg(0)}") }
        route("POST", "api/passenger/client_challenges/*/solution") { notFound("Client challenge ${arg(0)}") }
        route("POST", "api/passenger/request_tokens") {
            val phone = body["phone_number"] as? String
            if (phone == null || state.codes[phone] == null || state.codes[phone] != body["code"]) {
                invalid("invalid_verification_code", "Unknown verification code")
            }
            state.codes.remove(phone)
            val user = state.users.values.firstOrNull { it["phone_number"] == phone } ?: newUser(phone)
            val token = newId()
            state.tokens[token] = user["id"] as String
            mapOf("id" to newId(), "type" to "access_token", "token" to token, "user_id" to user["id"])
        }
        route("PUT", "api/passenger/user") {
            if (body["terms_accepted"] != true) invalid("terms_not_accepted", "Terms must be accepted")
            user.apply {
                put("first_name", body["first_name"]); put("last_name", body["last_name"])
                put("email", body["email"]); put("current_terms_accepted", true)
                put("minimum_age_confirmed", body["minimum_age_confirmed"] == true); put("registered", true)
            }.bump()
        }
        route("GET", "api/passenger/user") { user }
        route("PATCH", "api/passenger/user") {
            user.apply {
                body["first_name"]?.let { put("first_name", it) }
                body["last_name"]?.let { put("last_name", it) }
                // A PATCH keeps the e-mail's and the additional data's keys that it doesn't name.
                body["email"]?.let { put("email", this["email"].obj() + it.obj()) }
                body["terms_accepted"]?.let { put("current_terms_accepted", it) }
                body["analytics_tracking"]?.let { put("analytics_tracking", it) }
                body["additional_data"]?.let { put("additional_data", this["additional_data"].obj() + it.obj()) }
            }.bump()
        }
        route("PATCH", "api/passenger/user/phone_number") {
            val phone = body["phone_number"] as? String
            if (phone == null || state.codes[phone] != body["code"]) invalid("invalid_verification_code", "Unknown verification code")
            if (state.users.values.any { it["phone_number"] == phone }) invalid("phone_number_already_in_use", "Phone number in use")
            state.codes.remove(phone)
            user.apply { put("phone_number", phone) }.bump()
        }
        route("PATCH", "api/passenger/user/language") {
            user["language"] = exchange.requestHeaders.getFirst("Accept-Language")
            Unit
        }
        route("POST", "api/passenger/user/marketing_approval") { marketing(true) }
        route("POST", "api/passenger/user/marketing_rejection") { marketing(false) }
        route("POST", "api/passenger/user/flags") {
            user.apply {
                body["terms_accepted"]?.let { put("current_terms_accepted", it) }
                body["minimum_age_confirmed"]?.let { put("minimum_age_confirmed", it) }
                body["analytics_tracking"]?.let { put("analytics_tracking", it) }
            }.bump()
        }
        route("POST", "api/passenger/user/deletion_request") {
            val id = userId
            state.users.remove(id)
            state.tokens.values.removeAll { it == id }
            Unit
        }
        route("POST", "api/passenger/user/referral") {
            val referrer = state.users.values.firstOrNull { it["referral_code"] == body["referral_code"] && it["id"] != userId }
                ?: invalid("referral_code_invalid", "Unknown referral code")
            if (user["referring_user_set"] == true) invalid("referral_already_redeemed", "A referral code was already redeemed")
            if (referrer["remaining_referrals"].int()!! <= 0) invalid("referral_code_exhausted", "Referral code used up")
            referrer["remaining_referrals"] = referrer["remaining_referrals"].int()!! - 1
            user["referring_user_set"] = true
            Unit
        }
        val client: Call.() -> Map<String, Any?> = {
            mapOf("distribution_url" to "${host}app", "imprint_url" to "${host}legal/imprint", "terms_of_service_url" to "${host}legal/terms",
                "privacy_policy_url" to "${host}legal/privacy", "help_url" to "${host}help", "support_email" to "support@localhost",
                "support_phone_number" to "+4930120000")
        }
        route("GET", "api/passenger/client") { client() }
        route("GET", "api/passenger/bootstrap") {
            userId
            mapOf("client" to client(), "provider" to setup.provider(), "products" to setup.products(),
                "configuration" to mapOf("profile" to mapOf("email_required" to setup.emailRequired,
                    "receipts_enabled" to true, "newsletter_enabled" to true)),
                // The user's rides whose payment failed (Backend.failPayment), as the payment_failed filter lists them.
                "items" to state.rides.values.filter { state.owner[it["id"]!!] == userId && it["id"] in state.failedPayments })
        }
        route("POST", "api/passenger/devices") {
            val device = mutableMapOf<String, Any?>("id" to newId(), "token" to body["token"])
            state.devices[userId] = device
            device
        }
        route("POST", "api/passenger/firebase_debug_records/*/confirm") { userId; state.debugRecords[arg(0)] = body; Unit }
        route("GET", "api/passenger/firebase_token") {
            val key = encryptionKey(userId)
            val claims = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"uid":"$userId"}""".toByteArray())
            mapOf("jwt" to "eyJhbGciOiJub25lIn0.$claims.", "encryption_key" to key)
        }

        // Notification settings
        route("GET", "api/passenger/notification_settings/defaults") { userId; providerSettings() }
        route("GET", "api/passenger/notification_settings/available") { userId; providerSettings() }
        route("GET", "api/passenger/notification_settings") { userSettings() }
        route("PATCH", "api/passenger/notification_settings/*") {
            // The app addresses the user's settings by the user id and names the kind in the body.
            val setting = userSettings().firstOrNull { it["id"] == arg(0) || (arg(0) == userId && it["name"] == body["name"]) }
                ?: notFound("Notification setting ${arg(0)}")
            setting["name"] = body["name"]; setting["channels"] = body["channels"]
            setting
        }

        // Stations and venues
        route("GET", "api/passenger/stations") {
            userId
            val name = query["query"].orEmpty()
            val box = listOf("xmin", "xmax", "ymin", "ymax").map { query[it]?.toDoubleOrNull() }
            setup.stations.filter { station ->
                (station["location_name"] as String).contains(name, ignoreCase = true) &&
                    (query["product_id"] == null || setup.runs(query["product_id"])) &&
                    // The box is given by two opposite corners (the API's xmin/ymin is the 1st corner, not the smaller value).
                    (box.any { it == null } || (station["lng"].dbl()!! in minOf(box[0]!!, box[1]!!)..maxOf(box[0]!!, box[1]!!) &&
                        station["lat"].dbl()!! in minOf(box[2]!!, box[3]!!)..maxOf(box[2]!!, box[3]!!)))
            }.map { withSchedules(it) }
        }
        route("GET", "api/passenger/stations/*/schedules") {
            userId
            val station = setup.stations.firstOrNull { it["id"] == arg(0) } ?: notFound("Station ${arg(0)}")
            // One bus line calls at each station every 10 minutes (at minute 3, 13, ...): the next five departures from `time`.
            val from = query["time"]?.let { Instant.parse(it) } ?: Instant.now()
            val first = from.truncatedTo(java.time.temporal.ChronoUnit.HOURS).plusSeconds(180)
            generateSequence(first) { it.plusSeconds(600) }.filter { it >= from }.take(5).map { departure ->
                mapOf("transport_type" to "bus", "direction" to "Harbour", "name" to "Bus ${100 + setup.stations.indexOf(station)}",
                    "scheduled_departure" to departure.toString(), "scheduled_platform" to "A", "current_departure" to departure.toString(),
                    "current_platform" to null, "type" to "departure")
            }.toList()
        }
        route("GET", "api/passenger/venues") { userId; setup.venues.toList() }

        // Ride inquiry and rides
        route("POST", "api/passenger/ride_inquiry") {
            userId
            if (!setup.runs(body["product_id"])) notFound("Product ${body["product_id"]}")
            val errors = listOf("origin", "destination").filter { side ->
                val place = body[side].obj()
                val lat = place["lat"].dbl(); val lng = place["lng"].dbl()
                lat != null && lng != null && !setup.inArea(lat, lng)
            }.map { "${it}_outside_service_area" }
            // A chosen departure or arrival time must lie in the product's prebooking window (its prebooking_threshold);
            // a time too early is offered the window's start instead.
            val window = setup.product()["ride_options"].obj()["prebooking_threshold"].obj()
            val earliest = Instant.now().plusSeconds((window["min"] as Number).toLong())
            val latest = Instant.now().plusSeconds((window["max"] as Number).toLong())
            val times = listOf("origin", "destination").mapNotNull { (body[it].obj()["time"] as? String)?.let(Instant::parse) }
            val tooEarly = times.any { it < earliest }
            val refused = errors + listOfNotNull("time_outside_prebooking_window".takeIf { tooEarly || times.any { it > latest } })
            mapOf("availability" to mapOf("available" to refused.isEmpty(), "next_availability" to earliest.takeIf { tooEarly }?.toString()),
                "errors" to refused, "assistances" to emptyList<Any>(),
                "constraints" to mapOf("area" to setup.area(), "drt_area" to setup.drtArea(), "max_passengers" to setup.maxPassengers))
        }
        route("POST", "api/passenger/rides") { createRide(body) }
        route("GET", "api/passenger/rides/current") {
            state.rides.values.filter { state.owner[it["id"]!!] == userId }.onEach { advance(it) }
                .lastOrNull { it["state"] !in FINAL_STATES } ?: notFound("Current ride")
        }
        route("GET", "api/passenger/rides/*") { advance(ride()) }
        route("GET", "api/passenger/rides") {
            val mine = state.rides.values.filter { state.owner[it["id"]!!] == userId }.reversed()
            mine.forEach { advance(it) }
            paged(this, when (query["filter"]) {
                "active" -> mine.filter { it["state"] !in FINAL_STATES }
                "finished_or_caused_fee" -> mine.filter { it["state"] in FINAL_STATES }
                else -> mine.filter { it["id"] in state.failedPayments } // payment_failed: only those a test's own call failed
            })
        }
        route("POST", "api/passenger/rides/*/cancellation") {
            val ride = ride()
            checkVersion(ride)
            ride["cancel_reason"] = when (ride["state"]) {
                "ready" -> "passenger_cancelled_offered_ride"
                "not_started", "searching" -> "passenger_cancelled_searching_ride"
                "passenger_accepted", "driver_accepted" -> "passenger_cancelled_booked_ride"
                "picked_up" -> "passenger_cancelled_after_pickup"
                else -> invalid("ride_not_cancellable", "Ride is ${ride["state"]}")
            }
            ride["state"] = "cancelled"
            ride["consequence_id"] = body["consequence_id"]
            ride.bump()
        }
        route("POST", "api/passenger/rides/*/cancellation_voucher") {
            val ride = ride()
            checkVersion(ride)
            if (ride["state"] in FINAL_STATES) invalid("cancellation_voucher_not_found", "Ride is ${ride["state"]}")
            mapOf("type" to "cancellation_voucher", "code" to ride["id"].toString().take(8).uppercase(),
                "fee" to ride["fare"].obj()["booking_price"], "valid_until" to ride["pickup"].obj()["time"], "updated_at" to ride["updated_at"])
        }
        route("POST", "api/passenger/rides/*/fare_preview") {
            val ride = ride()
            val points = body["waypoints"].list().map { it.obj() }.ifEmpty { listOf(ride["origin"].obj(), ride["destination"].obj()) }
            val km = points.zipWithNext { a, b -> setup.distanceKm(a["lat"].dbl()!!, a["lng"].dbl()!!, b["lat"].dbl()!!, b["lng"].dbl()!!) }.sum()
            fare(ride, setup.fareCents(km, body["passengers"].list().ifEmpty { ride["passengers"].list() }.size))
        }
        route("POST", "api/passenger/rides/*/passengers") {
            val ride = ride()
            checkVersion(ride)
            if (body["fare_version"] != null && body["fare_version"].int() != ride["fare"].obj()["version"].int()) {
                throw ApiRefusal(409, "fare_version_mismatch", "Fare changed")
            }
            if (body["passengers"].list().isEmpty()) invalid("passengers_invalid", "No passengers")
            ride["passengers"] = body["passengers"]
            price(ride)
            ride.bump()
        }
        route("POST", "api/passenger/rides/*/booking") {
            val ride = ride()
            checkVersion(ride)
            if (ride["state"] != "ready") invalid("ride_not_bookable", "Ride is ${ride["state"]}")
            requirePayment(body)
            ride["state"] = "passenger_accepted"
            ride["payment_method"] = body["payment_method"]
            ride["booking"] = mapOf("verification_code" to (1000..9999).random().toString())
            if (setup.mobileTickets) ride["ticket"] = mapOf("host" to "transit", "issuer" to "City Transit", "ticket_url" to "${host}tickets/${ride["id"]}",
                "mobile_ticket_data" to ride["passengers"].list().map { mapOf("purchase_id" to newId(), "customer_code" to (100000..999999).random().toString()) })
            ride.bump()
            Unit
        }
        route("POST", "api/passenger/rides/retry_payment") {
            val rides = body["ride_ids"].list().map { state.owned(state.rides, it.toString(), userId, "Ride $it") }
            requirePayment(body)
            state.failedPayments -= rides.map { it["id"] as String }.toSet()
            mapOf("type" to "payment_recovery", "id" to newId(), "created_at" to now(), "updated_at" to now(),
                "amount" to money(body["amount"].int() ?: 0), "rides" to rides, "payment_method" to body["payment_method"])
        }
        route("POST", "api/passenger/rides/*/phone_call") { state.phoneCalls += ride()["id"] as String; Unit }
        route("POST", "api/passenger/rides/*/rating") {
            val ride = ride()
            if (advance(ride)["state"] != "dropped_off") invalid("ride_not_ratable", "Ride is ${ride["state"]}")
            val rating = body.filterKeys { it.endsWith("_rating") || it == "comment" }.toMutableMap()
            rating["id"] = newId()
            ride["rating"] = rating
            ride["rateable"] = false
            rating
        }
        route("POST", "api/passenger/rides/*/tip") {
            val ride = ride()
            if (advance(ride)["state"] != "dropped_off") invalid("ride_not_tippable", "Ride is ${ride["state"]}")
            if (ride["tip"] != null) invalid("tip_already_given", "Ride was tipped")
            requirePayment(body)
            ride["tip"] = mapOf("amount" to money(body["amount"].int()!!))
            ride["tippable"] = false
            ride["tip"]
        }

        // Ride series
        route("POST", "api/passenger/rides/*/ride_series") {
            val base = ride()
            val id = newId()
            val results = body["additional_dates"].list().map { date ->
                val time = "${date}T${timeOf(base)}"
                val copy = createRide(mapOf("product_id" to base["product_id"], "passengers" to base["passengers"],
                    "options" to base["options"], "origin" to base["origin"].obj() + ("time" to time),
                    "destination" to base["destination"].obj() - "time", "passenger_note_to_driver" to base["note"]))
                mapOf("processed" to true, "ride_date" to date, "ride_id" to copy["id"], "ride_create_success" to true, "booking_success" to false)
            }
            val entry = mutableMapOf<String, Any?>("id" to id, "created_at" to now(), "updated_at" to now(), "base_ride_id" to base["id"],
                "additional_dates" to body["additional_dates"], "processing_finished_at" to now(),
                "rides" to listOf(base) + results.map { state.rides[it["ride_id"]] }, "results" to results)
            state.series[id] = entry
            state.owner[id] = userId
            // Each ride of the series names it (ride_series_id), the base ride too.
            (listOf(base) + results.map { state.rides[it["ride_id"]] }).forEach { it?.set("ride_series_id", id) }
            entry
        }
        route("GET", "api/passenger/ride_series") { paged(this, state.series.values.filter { state.owner[it["id"]!!] == userId }) }
        route("GET", "api/passenger/ride_series/*") { state.owned(state.series, arg(0), userId, "Ride series ${arg(0)}") }

        // Payment methods
        route("GET", "api/passenger/payment_methods") { methods() }
        route("POST", "api/passenger/payment_methods") {
            val details = body["details"].obj()
            // A Stripe method's details sit with Stripe: the backend asks it (its stand-in, in this process) by the id.
            val stripe = details["stripe_payment_method_id"]?.let {
                com.stripe.android.Stripe.paymentMethod(it.toString()) ?: invalid("payment_method_invalid", "No such PaymentMethod: '$it'")
            }
            val (kind, last4) = stripe?.let { (if (it["type"] == "card") "credit_card" else "sepa_debit") to it[it["type"]].obj()["last4"] }
                ?: details["braintree_nonce"]?.let { "paypal" to it.toString().takeLast(4) }
                ?: invalid("payment_method_invalid", "No payment method reference")
            val summary = mutableMapOf<String, Any?>("kind" to kind, "title" to "${kind.replace('_', ' ')} …$last4")
            // A card's expiry as the backend gives it: the end of its month, as an ISO date.
            stripe?.get("card")?.obj()?.let { summary["expiration"] = java.time.YearMonth.of(it["exp_year"] as Int, it["exp_month"] as Int).atEndOfMonth().toString() }
            val method = mutableMapOf<String, Any?>("payment_method_type" to (body["payment_method_type"] ?: "stripe"), "id" to newId(),
                "summary" to summary)
            methods() += method
            method
        }
        route("DELETE", "api/passenger/payment_methods/*") {
            if (!methods().removeIf { it["id"] == arg(0) }) notFound("Payment method ${arg(0)}")
            Unit
        }
        route("POST", "api/passenger/payment_methods/setup_intent") { mapOf("client_secret" to "seti_${userId}_secret_${newId()}") }
        route("POST", "api/passenger/selvatec/customer") {
            if ((body["email"] as? String).isNullOrBlank()) invalid("email_invalid", "Email missing")
            state.selvaTecRefusal?.let { invalid("selvatec_customer_rejected", it) }
            user["selvatec_customer_set"] = true
            mapOf("url" to "${host}selvatec/customers/$userId")
        }
        route("POST", "api/passenger/selvatec/payment_method") {
            if (user["selvatec_customer_set"] != true) invalid("selvatec_customer_missing", "No payment account")
            mapOf("url" to "${host}selvatec/customers/$userId/payment_methods/${body["payment_method_type"]}")
        }
        route("POST", "api/passenger/selvatec/paypal_client_token") { mapOf("client_token" to "sandbox_${userId}_${newId()}") }

        // Discounts, promo codes, credits
        route("GET", "api/passenger/personal_discount_types") { userId; setup.discountTypes }
        route("GET", "api/passenger/personal_discounts") { state.discounts.getOrPut(userId) { mutableListOf() } }
        route("POST", "api/passenger/personal_discounts") {
            val type = setup.discountTypes.firstOrNull { it["id"] == body["personal_discount_type_id"] }
                ?: notFound("Personal discount type ${body["personal_discount_type_id"]}")
            requirePayment(body)
            val from = body["valid_from"].instant() ?: Instant.now()
            val discount = mutableMapOf("id" to newId(), "title" to type["title"], "description" to type["description"],
                "channel" to "purchase", "valid_from" to from.toString(), "valid_until" to (from + Duration.ofDays(type["default_duration"].int()!!.toLong())).toString(),
                "discount_type" to "relative", "relative_discount" to 50, "validity" to "time")
            state.discounts.getOrPut(userId) { mutableListOf() } += discount
            discount
        }
        route("GET", "api/passenger/redeemed_promo_codes") { state.promoCodes.getOrPut(userId) { mutableListOf() } }
        route("POST", "api/passenger/redeemed_promo_codes") {
            val code = (body["code"] as? String)?.uppercase()
            val title = setup.promoCodes[code] ?: invalid("promo_code_invalid", "Unknown promo code")
            val redeemed = state.promoCodes.getOrPut(userId) { mutableListOf() }
            if (redeemed.any { it["code"] == code }) invalid("promo_code_already_redeemed", "Promo code already redeemed")
            val entry = mutableMapOf<String, Any?>("id" to newId(), "created_at" to now(), "title" to title, "description" to "Code $code", "code" to code)
            redeemed += entry
            // A redeemed code grants a promotion discount that points back at it.
            val from = Instant.now()
            state.discounts.getOrPut(userId) { mutableListOf() } += mutableMapOf("id" to newId(), "title" to title, "description" to "Code $code",
                "channel" to "promotion", "valid_from" to from.toString(), "valid_until" to (from + Duration.ofDays(30)).toString(),
                "discount_type" to "relative", "relative_discount" to 10, "validity" to "time", "redeemed_promo_code_id" to entry["id"])
            entry
        }
        route("GET", "api/passenger/service_credits") { listOf(mapOf("balance" to money(state.credits[userId] ?: 0))) }
        route("POST", "api/passenger/service_credits") {
            val offer = setup.creditPackages.firstOrNull { it["cost"].obj()["amount"] == body["cost"].int() && it["value"].obj()["amount"] == body["value"].int() }
                ?: invalid("credit_package_invalid", "No such credit package")
            requirePayment(body)
            state.credits[userId] = (state.credits[userId] ?: 0) + offer["value"].obj()["amount"].int()!!
            mapOf("balance" to money(state.credits[userId]!!))
        }

        // Ticketing
        route("GET", "api/passenger/ticketing/products") {
            val ride = query["ride_id"]?.takeIf { it.isNotEmpty() }?.let { ride(it) }
            paged(this, setup.ticketingProducts.map { ticketingProduct(it, ride) })
        }
        route("POST", "api/passenger/ticketing/products/*/purchase") {
            val product = setup.ticketingProducts.firstOrNull { it["id"] == arg(0) } ?: notFound("Ticketing product ${arg(0)}")
            val ride = (body["ride_id"] as? String)?.let { ride(it) }
            requirePayment(body)
            issueVoucher(product, ride, Instant.now())
        }
        route("GET", "api/passenger/ticketing/vouchers") {
            val mine = state.vouchers.values.filter { state.owner[it["id"]!!] == userId }
            val active = { v: Json -> v["state"] == "issued" && Instant.parse(v["ticket"].obj()["valid_until"] as String) > state.clock() }
            paged(this, when (query["filter"]) {
                "active" -> mine.filter(active)
                "inactive" -> mine.filterNot(active)
                else -> mine
            })
        }
        route("GET", "api/passenger/ticketing/vouchers/*") { voucher() }
        route("POST", "api/passenger/ticketing/vouchers/*/renewal") {
            val voucher = voucher()
            val renewal = voucher["renewal"] as Json
            if (renewal["renewed_voucher_id"] != null) invalid("voucher_already_renewed", "Voucher was renewed")
            requirePayment(body)
            val product = setup.ticketingProducts.first { it["slug"] == voucher["ticketing_product"].obj()["slug"] }
            val until = maxOf(Instant.parse(voucher["ticket"].obj()["valid_until"] as String), Instant.now())
            val renewed = issueVoucher(product, voucher["ride_id"]?.let { ride(it as String) }, until)
            renewal["renewed_voucher_id"] = renewed["id"]
            renewed
        }
        route("POST", "api/passenger/ticketing/vouchers/*/subscription_cancellation") {
            val voucher = voucher()
            val renewal = voucher["renewal"] as Json
            if (renewal["auto_renew"] != true) invalid("voucher_not_subscription", "Voucher renews no subscription")
            renewal["auto_renew"] = false
            voucher
        }
    }

    private fun Call.newUser(phone: String): Json {
        val id = newId()
        val user = mutableMapOf<String, Any?>("id" to id, "phone_number" to phone, "registered" to false, "version" to 1,
            "current_terms_accepted" to false, "minimum_age_confirmed" to false, "referring_user_set" to false,
            "referral_code" to id.take(6).uppercase(), "remaining_referrals" to 5, "allow_marketing" to false,
            "selvatec_customer_set" to false, "analytics_tracking" to false, "unique_customer_id" to id.take(8))
        user["airship_named_user_id"] = id // the user's name at the marketing service
        state.users[id] = user
        return user
    }

    private fun Json.bump(): Json = apply {
        this["version"] = (this["version"].int() ?: 0) + 1
        if (containsKey("updated_at")) this["updated_at"] = now()
    }

    private fun Call.marketing(allow: Boolean): Map<String, Any?> {
        user["allow_marketing"] = allow
        return mapOf("id" to newId(), "created_at" to now(), "updated_at" to now(),
            "type" to if (allow) "marketing_approval" else "marketing_rejection", "user" to user.bump())
    }

    private fun providerSettings() = setup.notificationTypes.map {
        mapOf("id" to it, "type" to "provider_notification_setting", "name" to it, "channels" to setup.contactChannels)
    }

    private fun Call.userSettings() = state.notificationSettings.getOrPut(userId) {
        setup.notificationTypes.mapTo(mutableListOf()) {
            mutableMapOf("id" to "$userId-$it", "type" to "user_notification_setting", "name" to it, "channels" to setup.contactChannels)
        }
    }

    private fun Call.methods() = state.paymentMethods.getOrPut(userId) { mutableListOf() }

    /** A purchase names one of the user's payment methods; the stand-in charges nothing. */
    private fun Call.requirePayment(body: Map<String, Any?>) {
        val id = body["payment_method"].obj()["id"] ?: return
        if (methods().none { it["id"] == id }) notFound("Payment method $id")
    }


    private fun Call.ride(id: String = arg(0)) = state.owned(state.rides, id, userId, "Ride $id")

    private fun Call.voucher() = state.owned(state.vouchers, arg(0), userId, "Voucher ${arg(0)}")

    private fun Call.checkVersion(ride: Json) {
        val sent = (body["ride_version"] ?: body["version"]).int() ?: return
        if (sent != ride["version"].int()) throw ApiRefusal(409, "ride_version_mismatch", "Ride changed")
    }

    /** Moves every ride along on the stand-in's clock (LivePush runs it): the driver takes rides without being asked. */
    fun advanceAll() = state.rides.values.forEach { advance(it) }

    /**
     * No vehicle drives here: a booked ride is accepted on its next read or clock tick (and gets the operator's
     * vehicle and driver), and is picked up and dropped off when the stand-in's clock passes the times its offer gave.
     */
    private fun advance(ride: Json): Json {
        val clock = state.clock()
        val next = when (ride["state"]) {
            "passenger_accepted" -> "driver_accepted"
            "driver_accepted" -> "picked_up".takeIf { clock >= Instant.parse(ride["pickup"].obj()["time"] as String) }
            "picked_up" -> "dropped_off".takeIf { clock >= Instant.parse(ride["dropoff"].obj()["time"] as String) }
            else -> null
        } ?: return ride
        ride["state"] = next
        if (next == "driver_accepted") {
            ride["vehicle"] = setup.vehicle
            ride["driver"] = setup.driver
        }
        // A finished ride can be rated and tipped, each once (the rating and tip routes take the flag back).
        if (next == "dropped_off") ride.putAll(mapOf("rateable" to true, "tippable" to true))
        return advance(ride.bump())
    }

    /**
     * A place at one of the operator's stations, or a short walk from one (WALK_KM), is served at that station's stop; the
     * walk there is the stop's walking_duration (at 4.5 km/h).
     */
    private fun Call.atStation(place: Map<String, Any?>): Map<String, Any?> {
        val lat = place["lat"].dbl() ?: return emptyMap()
        val lng = place["lng"].dbl() ?: return emptyMap()
        val (station, km) = setup.stations.map { it to setup.distanceKm(lat, lng, it["lat"].dbl()!!, it["lng"].dbl()!!) }
            .minByOrNull { it.second }?.takeIf { it.second <= WALK_KM } ?: return emptyMap()
        return mapOf("station_id" to station["id"], "station" to withSchedules(station), "location_name" to station["location_name"],
            "lat" to station["lat"], "lng" to station["lng"],
            "walking_duration" to (km / 4.5 * 3600).roundToLong())
    }

    /** A station with the address of its departures. */
    private fun Call.withSchedules(station: Map<String, Any?>) = station + ("transport_connections_url" to "${host}api/passenger/stations/${station["id"]}/schedules")

    private fun timeOf(ride: Json) = (ride["pickup"].obj()["time"] as String).substringAfter('T')

    private fun Call.createRide(request: Map<String, Any?>): Json {
        if (!setup.runs(request["product_id"])) notFound("Product ${request["product_id"]}")
        val origin = request["origin"].obj()
        val destination = request["destination"].obj()
        for (place in listOf(origin, destination)) {
            val lat = place["lat"].dbl() ?: invalid("location_invalid", "Location without coordinates")
            if (!setup.inArea(lat, place["lng"].dbl() ?: 0.0)) invalid("location_outside_service_area", "Outside the service area")
        }
        val passengers = request["passengers"].list()
        if (passengers.isEmpty() || passengers.size > setup.maxPassengers) invalid("passengers_invalid", "Passenger count ${passengers.size}")
        val km = setup.distanceKm(origin["lat"].dbl()!!, origin["lng"].dbl()!!, destination["lat"].dbl()!!, destination["lng"].dbl()!!)
        val travel = setup.travelTime(km)
        val pickupTime = origin["time"].instant() ?: destination["time"].instant()?.minus(travel)
            ?: Instant.now().plus(Duration.ofMinutes(10))
        val id = newId()
        val ride = mutableMapOf<String, Any?>("id" to id, "version" to 0, "state" to "ready", "updated_at" to now(),
            "product_id" to request["product_id"], "passengers" to passengers, "options" to request["options"],
            "note" to request["passenger_note_to_driver"], "receipts" to emptyList<Any>(), "relevant_after_drop_off" to false,
            "origin" to origin + ("display_times" to listOf(pickupTime.toString())),
            "destination" to destination + ("display_times" to listOf((pickupTime + travel).toString())),
            "pickup" to origin + atStation(origin) + mapOf("time" to pickupTime.toString(), "display_times" to listOf(pickupTime.toString())),
            "dropoff" to destination + mapOf("time" to (pickupTime + travel).toString(), "display_times" to listOf((pickupTime + travel).toString())),
            "distance_km" to km, "prebooked" to (pickupTime > Instant.now().plus(Duration.ofMinutes(30))))
        price(ride)
        ride.bump()
        state.rides[id] = ride
        state.owner[id] = userId
        return ride
    }

    private fun price(ride: Json) {
        val cents = setup.fareCents(ride["distance_km"].dbl()!!, ride["passengers"].list().size)
        ride["fare"] = fare(ride, cents, (ride["fare"].obj()["version"].int() ?: 0) + 1)
        ride["offered_solutions"] = listOf(mapOf("type" to "drt", "id" to "${ride["id"]}-drt", "bookable" to true, "fare" to ride["fare"],
            // Where the pickup is a walk away from where the ride was asked for, the offer starts with that walk.
            "hops" to listOfNotNull(walkToPickup(ride), mapOf("transport_mode" to "drt", "from" to ride["pickup"], "to" to ride["dropoff"],
                "duration" to setup.travelTime(ride["distance_km"].dbl()!!).seconds))))
        ride["offered_solution"] = (ride["offered_solutions"] as List<*>).first()
    }

    private fun walkToPickup(ride: Json): Map<String, Any?>? = ride["pickup"].obj()["walking_duration"].int()?.takeIf { it > 0 }?.let {
        mapOf("transport_mode" to "walk", "from" to ride["origin"], "to" to ride["pickup"], "duration" to it)
    }

    private fun fare(ride: Json, cents: Int, version: Int = ride["fare"].obj()["version"].int() ?: 1): Json = mutableMapOf(
        "id" to "${ride["id"]}-fare", "version" to version, "booking_price" to money(cents),
        "booking_price_type" to "fixed", "final_price" to money(cents), "show_custom_message" to false,
    )

    private fun Call.issueVoucher(product: Json, ride: Json?, from: Instant): Json {
        val id = newId()
        val offer = ticketingProduct(product, ride)
        val until = from + Duration.ofHours(product["validity_hours"].int()!!.toLong())
        val voucher = mutableMapOf("id" to id, "state" to "issued", "created_at" to now(), "ticketing_product" to offer, "price" to offer["price"],
            "ride_id" to ride?.get("id"), "renewal" to mutableMapOf<String, Any?>("auto_renew" to product["auto_renew"]),
            "ticket" to mapOf("ticket_url" to "${host}tickets/$id", "valid_from" to from.toString(), "valid_until" to until.toString(),
                "timezone" to mapOf("id" to "Europe/Berlin")))
        state.vouchers[id] = voucher
        state.owner[id] = userId
        return voucher
    }

    private fun ticketingProduct(product: Json, ride: Json?): Json {
        val km = ride?.get("distance_km").dbl() ?: 0.0
        return mutableMapOf("id" to product["id"], "type" to product["type"], "slug" to product["slug"], "name" to product["name"],
            "description" to product["description"], "purchasable" to true, "price_type" to "exact", "updated_at" to STARTED,
            "provider_id" to "provider-1", "ticketing_vendor_id" to "vendor-1",
            "price" to money(product["base"].int()!! + (km * product["per_km"].int()!!).toInt()),
            "purchase_options" to emptyList<Any>(), "redemption_options" to emptyList<Any>())
    }

    private companion object {
        val FINAL_STATES = setOf("cancelled", "dropped_off")
        /** How far (km) a rider is asked to walk to a station's stop. */
        const val WALK_KM = 0.3
        val STARTED = now()
    }
}
