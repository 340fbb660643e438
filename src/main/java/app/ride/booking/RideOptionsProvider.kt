package app.ride.booking

import app.booking.Passenger
import app.booking.model.BookingConstraints
import app.booking.model.PassengerOption
import app.booking.model.isPublicTransportTicket
import app.booking.model.withValue
import app.booking.model2.BookingOptions
import app.booking.model2.DriverNote
import app.userprofile.UserProfileRepository
import app.userprofile.awaitUserProfile
import com.dormeria.feature.ride.creation.actions.util.PassengerAndOptionsDao
import com.dormeria.feature.ride.creation.actions.util.PassengerOptionEntity
import com.dormeria.feature.ride.creation.actions.util.PassengerOptionEntity.PassengerOptionValue.PassengerOptionValueType
import com.dormeria.lib.api.v1.models.ApiProduct
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import model.PassengerWithOptions as PassengerAndOptions

/**
 * An implementation of [ProductAction2] which builds the [BookingOptions] from the stored passenger options.
 *
 */
class RideOptionsProvider(
    private val passengerAndOptionsDao: PassengerAndOptionsDao,
    private val userProfileRepository: UserProfileRepository,
    private val dispatcher: CoroutineDispatcher,
) : ProductAction2 {
    /**
     * The DAO read runs on the injected dispatcher, so callers on the main thread are not blocked.
     */
    override suspend fun run(constraints: BookingConstraints, product: ApiProduct): BookingOptions = withContext(dispatcher) {
        val passenger = resolveOptions(constraints)

        BookingOptions(
            listOf(passenger),
            emptyList(),
            selectPaymentType(product),
        )
    }

    /**
     * Resolve the [Passenger] based on the passenger options stored in [passengerAndOptionsDao]. If the options are
     * not [valid] or do not exist, the defaults are created based on [defaultOptions].
     */
    private suspend fun resolveOptions(constraints: BookingConstraints): Passenger {
        // A missing record and a stored passenger type that the constraints no longer offer both
        // give null here and fall back to the defaults.
        val maybe = passengerAndOptionsDao
            .getPassengerWithOptions()
            ?.buildResult(constraints)

        // Stored options that fail validation are discarded entirely rather than partially
        // repaired.
        return maybe?.takeIf { it.valid(constraints) }
            ?: defaultOptions(constraints)
    }

    /**
     * Checks whether this [Passenger] is valid with respect to [constraints]. The [Passenger]'s type must be
     * present in [BookingConstraints], the passenger's options should be supported by the [constraints] and
     * the [Passenger] must have a public transport ticket option or a [Passenger.name] if
     * [BookingConstraints.userShouldEnterName] is set.
     */
    private fun Passenger.valid(constraints: BookingConstraints): Boolean {
        // The name rule applies only when the user must enter a name; a public transport ticket
        // option satisfies it without a name.
        return matchesSelection(constraints) && options.optionsMatch(constraints) &&
            if (constraints.userShouldEnterName) options.hasRequiredOption() || this.name != null else true
    }

    private fun Passenger.matchesSelection(constraints: BookingConstraints): Boolean {
        val validTypes = constraints.passengerTypes.map { it.id }
        return validTypes.any { id -> id == type.id }
    }

    /**
     * An empty option list always matches, since containsAll of nothing is true.
     */
    private fun List<PassengerOption>.optionsMatch(constraints: BookingConstraints): Boolean {
        return constraints
            .sylaVo
            .map { it.id }
            .containsAll(map { it.id })
    }

    private fun List<PassengerOption>.hasRequiredOption(): Boolean = any { it.isPublicTransportTicket }

    /**
     * Defines the default [Passenger] for the given [constraints].
     */
    private suspend fun defaultOptions(constraints: BookingConstraints): Passenger {
        // The profile is the first one the repository gives; without both first and last
        // name no name is set.
        val userName = if (constraints.userShouldEnterName) {
            val profile = userProfileRepository.awaitUserProfile()
            profile?.firstName to profile?.lastName
        } else {
            null to null
        }

        val (firstName, lastName) = userName
        return Passenger(
            name = if (firstName != null && lastName != null) {
                Passenger.Name(firstName, lastName)
            } else {
                null
            },
            type = constraints.passengerTypes.first(),
            options = emptyList(),
        )
    }

    /**
     * Builds the [Passenger] result using the data loaded from [passengerAndOptionsDao]. If the [constraints]
     * do not support the stored passenger type id, `null` is returned.
     */
    private fun PassengerAndOptions.buildResult(constraints: BookingConstraints): Passenger? {
        val type = constraints.passengerTypes.firstOrNull {
            it.id == passenger.passengerTypeId
        } ?: return null

        // Options whose id is unknown to the constraints or whose stored value is null are dropped
        // silently.
        val options = options.mapNotNull { entity ->
            val option = constraints.sylaVo.firstOrNull {
                it.id == entity.optionId
            }
            val value = entity.parsePassengerOption()

            if (value != null && option != null) option.withValue(value) else null
        }

        return Passenger(
            name = passenger.name?.run {
                Passenger.Name(
                    firstName = firstName,
                    lastName = lastName,
                )
            },
            type = type,
            options = options,
        )
    }

    /**
     * Attempt to parse a string based value from the entity to a typed boolean, string or integer.
     * @throws IllegalStateException this indicates a programming error and normally comes from a new type, which is
     * not handled in this function.
     */
    private fun PassengerOptionEntity.parsePassengerOption(): Any? {
        val value = optionValue.value

        return when (optionValue.type) {
            // A non-numeric stored integer throws NumberFormatException here rather than returning
            // null.
            PassengerOptionValueType.Integer.value -> value.valueOrNull { value?.toInt() }
            PassengerOptionValueType.String.value -> value.valueOrNull { value }
            // Any text other than "true" (ignoring case) parses as false.
            PassengerOptionValueType.Boolean.value -> value.valueOrNull { value.toBoolean() }
            else -> error("No passenger option type: $this")
        }
    }

    /**
     * Returns the result of [block] if the value is neither `null` nor "null", otherwise `null`.
     */
    private fun String?.valueOrNull(block: () -> Any?): Any? {
        // The literal text "null" is treated like a missing value, so a stored "null" string never
        // becomes a real option value.
        return if (this == null || this == "null") {
            null
        } else {
            block()
        }
    }

    /**
     * Selects the [DriverNote] for the given [product]: [DriverNote.Disabled] if the product disables driver notes,
     * otherwise [DriverNote.Enabled].
     */
    private fun selectPaymentType(product: ApiProduct) =
        if (product.features.passengerNoteToDriver) {
            DriverNote.Enabled
        } else {
            DriverNote.Disabled
        }
}
