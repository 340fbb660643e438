package app.deeplink

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import app.booking.DepartureTime
import app.booking.Lounge
import app.booking.model.Address2
import app.bootstrap.BootstrapProvider
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepositoryImpl
import app.bootstrap.LogoutListener
import app.destination.DeepLinkResult
import app.destination.FailedPaymentPrimerDestination
import app.environment.Environment
import app.environment.EnvironmentProvider
import app.format.TimeModule
import app.format.TimeSource
import app.startup.AppDependencies
import geo.GeoPoint
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ticketing.BackendSession
import java.time.Instant
import java.time.ZoneId
import java.util.Locale

/**
 * A3 and A4: the parser the app gets from the deep-link component (built from the global holders) turns a
 * create-ride app link into the ride-creation destination, with the product from the backend's bootstrap,
 * and a payment-recovery link into the failed-payment primer; an intent is handled once, and one the
 * system replays from the recent apps is not handled again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkHandlerTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun appLinksBecomeTheirScreensOnce() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        backend.signUp("+4915123456789")
        val session = backend.store
        val service = backend.service

        val now = Instant.parse("2030-01-01T08:00:00Z")
        AppDependencies.instance = object : AppDependencies by notNeeded() {
            override val resources: Resources = context.resources
        }
        EnvironmentProvider.instance = object : EnvironmentProvider {
            override val environment = Environment("demo", backend.baseUrl, "passenger-demo", "demo-secret", "", "", "links.example.org", null, Locale.GERMANY, emptySet<Any>(), app.config.AppLink("", "", ""))
        }
        BootstrapProvider.instance = object : BootstrapProvider {
            override val repository2: BootstrapRepository = BootstrapRepositoryImpl(service, logoutListener = LogoutListener(), userAuthRepository = session)
        }
        TimeModule.instance = object : TimeModule by notNeeded() {
            override fun getTimeProvider() = object : TimeSource by notNeeded() {
                override fun now(): Instant = now
                override fun zone(): ZoneId = ZoneId.of("UTC")
            }
        }
        val parser = createComponent().deepLinkParser

        val createRide = link("https://links.example.org/create_ride?origin_lat=52.52&origin_lng=13.40&destination_lat=52.50&destination_lng=13.45&product_id=product-1&departure_time=2030-01-01T10:00:00%2B01:00")
        assertEquals(
            DeepLinkResult(
                productId = "product-1",
                origin = Address2.Confirmed(GeoPoint(52.52, 13.40)),
                destination = Address2.Confirmed(GeoPoint(52.50, 13.45)),
                bookingTime = Address2.Confirmed(DepartureTime.Fixed(Instant.parse("2030-01-01T09:00:00Z"), Lounge.Departure)),
            ),
            parser.parse(createRide),
        )
        assertNull(parser.parse(createRide))

        assertEquals(FailedPaymentPrimerDestination, parser.parse(link("https://links.example.org/payment_recovery")))
        assertEquals(DeepLinkResult::class, parser.parse(link("dormeria://passenger.app/createRide?origin_lat=1&origin_lng=2&destination_lat=3&destination_lng=4"))!!::class)
        assertNull(parser.parse(link("https://links.example.org/payment_recovery").addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)))
        assertNull(parser.parse(link("https://elsewhere.example.org/payment_recovery")))
    }

    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    private inline fun <reified T : Any> notNeeded(): T =
        java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T
}
