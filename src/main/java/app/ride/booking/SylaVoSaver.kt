package app.ride.booking

import app.booking.Passenger
import app.booking.model.BookingConstraints
import com.dormeria.feature.ride.creation.actions.util.PassengerAndOptionsDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Saves the [Passenger] and its options with [passengerAndOptionsDao] for the given [BookingConstraints].
 * If [BookingConstraints.userShouldEnterName] is `false` the name of the passenger is cleared.
 */
class SylaVoSaver(
    private val passengerAndOptionsDao: PassengerAndOptionsDao,
    private val dispatcher: CoroutineDispatcher,
) : LookupAction {
    override suspend fun run(passenger: Passenger, constraints: BookingConstraints?) {
        withContext(dispatcher) {
            // A null constraints value keeps the name unchanged; only an explicit false clears it.
            val fixedUp =
                if (constraints != null && !constraints.userShouldEnterName) passenger.copy(name = null) else passenger

            val passengerEntity = fixedUp.toRecord()
            val optionEntities = fixedUp.options.toOptionEntities()

            // Passenger and options are handed over in one call, keeping them together as a single
            // record.
            passengerAndOptionsDao.upsertPassengerWithOptions(passengerEntity, optionEntities)
        }
    }
}
