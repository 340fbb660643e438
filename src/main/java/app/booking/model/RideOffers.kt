package app.booking.model

import app.booking.model2.EldeZo
import app.booking.model2.RideData
import app.booking.model2.isEldeZo
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** The offer of [ride] that was chosen for booking, null when the ride has no offer of that id. */
fun findOfferedSolution(ride: RideData, solutionId: String?): ApiOfferedSolution? =
    ride.offeredSolutions.firstOrNull { it.id == solutionId }

/** Whether a ride series is set up for the booking: there is one, it is on, and it has dates. */
@OptIn(ExperimentalContracts::class)
fun EldeZo?.isValid(): Boolean {
    contract { returns(true) implies (this@isValid != null) }
    return this != null && isEldeZo()
}
