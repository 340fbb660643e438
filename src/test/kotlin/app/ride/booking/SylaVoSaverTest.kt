/*
 * Runs the options provider and the saver over one in-memory Room database, so what the saver
 * stores is what the provider reads next. The provider gets the signed-up user's profile through a
 * repository that emits it once. The booking constraints allow an adult and a child, plus a
 * wheelchair option with no value. Each test instance gets a new, empty database, which gives the
 * first booking its fallback passenger.
 */
package app.ride.booking

import android.app.Application
import androidx.room.Room
import app.api.NetworkResult
import app.booking.Passenger
import app.booking.model.BookingConstraints
import app.booking.model.PassengerOption
import app.booking.model.PassengerType
import app.booking.model.PassengerType.PassengerKind
import app.booking.model2.DriverNote
import app.userprofile.UserProfileRepository
import app.userprofile.toUserProfile
import com.dormeria.feature.ride.creation.actions.util.PassengerDatabase
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ticketing.BackendSession

/**
 * The passenger of a booking: without a stored passenger the booking starts with the user by name; the
 * passenger chosen on the passenger screen is stored (SylaVoSaver) and the next booking starts with it (RideOptionsProvider).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SylaVoSaverTest {
    private val session = BackendSession()
    /**
     * Kept in memory only, and closed in stop() before the session ends.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PassengerDatabase::class.java).build()

    @After
    fun stop() {
        database.close()
        session.stop()
    }

    private fun type(kind: PassengerKind) = PassengerType(kind.name.lowercase(), kind, kind.name, null)

    @Test
    fun theStoredPassengerStartsTheNextBooking() = runBlocking {
        session.signUp("+4915170012")
        val product = (session.service.getCurrentUser() as NetworkResult.Success).data.products.single()
        val profile = (session.service.getUserProfile() as NetworkResult.Success).data.toUserProfile()
        val profiles = object : UserProfileRepository {
            override val userProfileFlow = Observable.just(Optional.of(profile))
        }
        // Takes whichever OptionType comes first. The constraints hold a copy of this option with
        // value null, while the chosen passenger carries it with true.
        val wheelchair = PassengerOption.BooleanPassengerOption("wheelchair", PassengerOption.OptionType.entries.first(), "Wheelchair", null, null, null, true)
        val constraints = BookingConstraints(listOf(type(PassengerKind.ADULT), type(PassengerKind.CHILD)),
            listOf(wheelchair.copy(value = null)), emptyList(), 6, true)
        val options = RideOptionsProviderFactory.newInstance(database.passengerDao, profiles, Dispatchers.IO)

        val first = options.run(constraints, product)
        // With nothing stored, the first booking has one adult passenger, named with the profile's
        // first and last name and no options.
        assertEquals(listOf(Passenger(Passenger.Name("Ada", "Lovelace"), type(PassengerKind.ADULT), emptyList())), first.passengers)
        assertEquals(DriverNote.Enabled, first.driverNote)

        val chosen = Passenger(Passenger.Name("Grace", "Hopper"), type(PassengerKind.CHILD), listOf(wheelchair))
        SylaVoSaverFactory.newInstance(database.passengerDao, Dispatchers.IO).run(chosen, constraints)

        // The stored passenger comes back whole as the only passenger, with the child type and the
        // wheelchair option's value included.
        assertEquals(listOf(chosen), options.run(constraints, product).passengers)
    }
}
