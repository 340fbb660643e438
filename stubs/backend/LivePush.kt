/*
 * Part of the backend stand-in (see Backend.kt): what the real backend pushes to the app through Firebase
 * Realtime Database (the stand-in in stubs/com/google/firebase/database, in this process's memory), on the
 * stand-in's own clock. Every tick moves the booked rides along (Router.advanceAll) and writes, under each
 * access token of a ride's owner (the id the app puts in the path): a change of the ride to
 * user/<id>/rides/<ride>/ride, the position of its vehicle while the ride is accepted or picked up to
 * user/<id>/rides/<ride>/vehicle_position (encrypted with the key of the user's Firebase token answer), a
 * change of a voucher to user/<id>/ticketing/vouchers/<voucher> and of a ride series to
 * user/<id>/ride_series/<series>.
 */
package backend

import com.google.firebase.database.FirebaseDatabase
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.util.Base64
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.atan2
import kotlin.math.cos

/** The encryption key that the user's Firebase token answer carries (base64); its first 16 bytes are the AES key. */
internal fun encryptionKey(userId: String): String = Base64.getEncoder().encodeToString(userId.toByteArray().copyOf(32))

internal class LivePush(private val state: State, private val router: Router) {
    private val database = FirebaseDatabase.getInstance(state.setup.firebaseDatabaseUrl)
    /** What was last pushed to each path, so that only changes are pushed. */
    private val pushed = HashMap<String, Any?>()
    /** When the driver accepted each ride: the vehicle leaves the operator's depot (the area's centre) then. */
    private val acceptedAt = HashMap<Any?, Instant>()
    private val random = SecureRandom()
    private val clock = Executors.newSingleThreadScheduledExecutor { Thread(it, "backend-clock").apply { isDaemon = true } }

    init {
        clock.scheduleWithFixedDelay({
            try {
                tick()
            } catch (failure: Exception) {
                failure.printStackTrace()
            }
        }, 0, TICK_MS, TimeUnit.MILLISECONDS)
    }

    fun stop() {
        clock.shutdownNow()
    }

    private fun tick() {
        val writes = synchronized(state) {
            router.advanceAll()
            val writes = mutableListOf<Pair<String, Any?>>()
            for ((token, userId) in state.tokens) {
                fun <T : Map<String, Any?>> mine(items: Map<String, T>) = items.values.filter { state.owner[it["id"]!!] == userId }
                fun change(path: String, item: Map<String, Any?>) {
                    if (pushed.put(path, item.toString()) != item.toString()) {
                        writes += path to mapOf("updated_at" to (item["updated_at"] ?: now()), "randomized_value" to newId())
                    }
                }
                for (ride in mine(state.rides)) {
                    change("user/$token/rides/${ride["id"]}/ride", ride)
                    val path = "user/$token/rides/${ride["id"]}/vehicle_position"
                    val position = position(ride) ?: continue
                    if (pushed.put(path, position) != position) writes += path to encrypt(userId, Call.JSON.toJson(position))
                }
                for (voucher in mine(state.vouchers)) change("user/$token/ticketing/vouchers/${voucher["id"]}", voucher)
                for (series in mine(state.series)) change("user/$token/ride_series/${series["id"]}", series)
            }
            writes
        }
        for ((path, value) in writes) database.getReference(path).setValue(value)
    }

    /** Where the ride's vehicle is now: on its way from the depot to the pickup, then from the pickup to the drop-off. */
    private fun position(ride: Json): Map<String, Any?>? {
        val now = state.clock()
        val pickup = ride["pickup"].obj()
        val dropoff = ride["dropoff"].obj()
        val pickupTime = Instant.parse(pickup["time"] as String)
        val depot = mapOf("lat" to state.setup.centerLat, "lng" to state.setup.centerLng)
        val (from, to, share) = when (ride["state"]) {
            "driver_accepted" -> Triple(depot, pickup, share(now, acceptedAt.getOrPut(ride["id"]) { now }, pickupTime))
            "picked_up" -> Triple(pickup, dropoff, share(now, pickupTime, Instant.parse(dropoff["time"] as String)))
            else -> return null
        }
        val (fromLat, fromLng) = from["lat"].dbl()!! to from["lng"].dbl()!!
        val (toLat, toLng) = to["lat"].dbl()!! to to["lng"].dbl()!!
        val heading = Math.toDegrees(atan2((toLng - fromLng) * cos(Math.toRadians(fromLat)), toLat - fromLat))
        return mapOf("lat" to fromLat + (toLat - fromLat) * share, "lng" to fromLng + (toLng - fromLng) * share,
            "heading" to ((heading + 360) % 360))
    }

    private fun share(now: Instant, start: Instant, end: Instant): Double =
        if (!end.isAfter(start)) 1.0 else (Duration.between(start, now).toMillis().toDouble() / Duration.between(start, end).toMillis()).coerceIn(0.0, 1.0)

    /** AES-GCM with the user's key, a fresh 12-byte iv and a 16-byte tag, each base64 as the app's AesGcmDecrypter reads them. */
    private fun encrypt(userId: String, json: String): Map<String, Any?> {
        val iv = ByteArray(12).also(random::nextBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Base64.getDecoder().decode(encryptionKey(userId)).copyOf(16), "AES"), GCMParameterSpec(128, iv))
        val sealed = cipher.doFinal(json.toByteArray())
        val base64 = Base64.getEncoder()
        return mapOf("encrypted_gcm" to base64.encodeToString(sealed.copyOf(sealed.size - 16)), "iv_gcm" to base64.encodeToString(iv),
            "tag_gcm" to base64.encodeToString(sealed.copyOfRange(sealed.size - 16, sealed.size)))
    }

    private companion object {
        const val TICK_MS = 500L
    }
}
