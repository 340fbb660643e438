package di.provider

import app.booking.model.findOfferedSolution
import app.booking.model2.ChargeState
import app.booking.model2.EldeZo
import app.booking.model2.MapState
import app.payment2.FormatMoneyAction
import de.halfbit.knot3.CompositeKnot
import io.reactivex.rxjava3.core.Observable
import text.ref.ErrorMessage
import java.time.Instant
import java.util.Optional

/**
 * The booking sheet's fare (TwoProviderFactory builds it on the ride-creation screen's knot): on the booking's
 * confirmation step, the fare of the chosen offer as [formatMoneyAction] writes it (a series' fare in its own text),
 * whether it is charged (the sheet then asks for a payment method), and whether the app can book the offer at all.
 */
class PaypalSecureElementFragment(
    private val knot: CompositeKnot<MapState>,
    private val formatMoneyAction: FormatMoneyAction,
) : StateSource {

    /** The chosen offer's fare and the booking's series, while the map is on the confirmation step and the offer has a fare. */
    private val fare: Observable<Optional<Pair<ChargeState, EldeZo>>> = knot.state.distinctOptionalSelection { step ->
        val fare = findOfferedSolution(step.ride, step.bookingData.solutionId).toFareState()
        Optional.ofNullable(fare?.let { it to (step.optionsData?.eldeZo ?: NoSeries) })
    }

    /** The fare's text for the book button; empty while there is none. */
    override fun observeState(): Observable<ErrorMessage> =
        fare.map { it.map { (charge, eldeZo) -> charge.toFareText(formatMoneyAction, eldeZo) }.orElse(ErrorMessage.EMPTY) }

    /** Whether the fare is charged: only then does the sheet offer the user's payment methods. */
    override fun observeErrors(): Observable<Boolean> =
        fare.map { it.map { (charge, _) -> charge is ChargeState.Charge }.orElse(false) }.distinctUntilChanged()

    /** Whether the app books the chosen offer (else the sheet points to the public-transport app); empty off the step. */
    override fun observeLoading(): Observable<Optional<Boolean>> =
        knot.state.distinctOptionalSelection { step ->
            Optional.ofNullable(findOfferedSolution(step.ride, step.bookingData.solutionId)?.bookable)
        }

    private companion object {
        /** A booking that is no ride series: its fare stands as it is. */
        val NoSeries = EldeZo(userEnabled = false, dates = emptyList(), startDate = Instant.EPOCH, endDate = Instant.EPOCH)
    }
}
