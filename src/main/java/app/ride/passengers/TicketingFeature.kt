/*
 * Handles ticket vouchers inside the ride feature knot. Reducers react to redemption, voucher
 * request, cancellation and issuance changes, and one action performer looks up voucher status. A
 * VoucherRequested change on a Ready state emits a FetchVoucher action. Its lookup results are
 * mapped back into Issued or Cancelled changes, and each of those shows a message. Every reducer
 * returns non-Ready states unchanged.
 */
package app.ride.passengers

import app.feature.ActionBuilder
import app.feature.ChangeBuilder
import app.feature.Feature
import app.feature.FeatureBuilder
import app.feature.FeatureKnot
import app.feature.flowPerform
import app.ride.display.RideState
import app.ride.display.ShowErrorMessage
import app.startup.ErrorStrings
import text.ref.ErrorMessage
import app.ticketing.LookupSource
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapNotNull

class TicketingFeature(
    private val ticketingObserver: LookupSource,
) : Feature {

    override fun register(knot: FeatureKnot) {
        knot.registerPrime {
            registerFeature(this)
        }
    }

    private fun registerFeature(feature: FeatureBuilder) {
        feature.changes { registerChangeReducers(this) }
        feature.actions { registerActions(this) }
    }

    private fun registerChangeReducers(changes: ChangeBuilder) {
        // Redeemed only sets the ticket dialog flag, and only on a Ready state.
        changes.reduce<Redeemed> {
            when (this) {
                is RideState.Ready -> changes.state(copy(ticketDialogDisplayed = true))
                else -> changes.state(this)
            }
        }
        // The state stays as it is; the change only adds the fetch action carrying the requested
        // voucher id.
        changes.reduce<VoucherRequested> { change ->
            when (this) {
                is RideState.Ready -> changes.stateAndAction(this, FetchVoucher(change.voucherId))
                else -> changes.state(this)
            }
        }
        changes.reduce<Cancelled> {
            when (this) {
                is RideState.Ready -> changes.stateAndAction(
                    this,
                    ShowErrorMessage(ErrorMessage.fromResource(ErrorStrings.ticket_cancelled)),
                )

                else -> changes.state(this)
            }
        }
        changes.reduce<Issued> {
            when (this) {
                is RideState.Ready -> changes.stateAndAction(
                    this,
                    ShowErrorMessage(ErrorMessage.fromResource(ErrorStrings.ticket_issued)),
                )

                else -> changes.state(this)
            }
        }
    }

    private fun registerActions(actions: ActionBuilder) {
        actions.flowPerform<FetchVoucher> { fetchVoucher(this) }
    }

    private fun fetchVoucher(
        actions: Flow<FetchVoucher>,
    ) = actions.flatMapLatest { action ->
        ticketingObserver.lookup(action.voucherId) as Flow<ApiTicketingVoucherResponse>
    }.mapNotNull {
        // Unsupported and initiated statuses emit nothing, so the stream waits for a final status.
        // A redeemed voucher is reported the same way as an issued one.
        when (it.status) {
            ApiTicketingVoucherResponse.State.UNSUPPORTED,
            ApiTicketingVoucherResponse.State.INITIATED,
            -> null

            ApiTicketingVoucherResponse.State.REDEEMED,
            ApiTicketingVoucherResponse.State.ISSUED,
            -> Issued

            ApiTicketingVoucherResponse.State.CANCELLED -> Cancelled
        }
    }
}
