/*
 * Exposes one fixed station as four streams for the details screen, each emitting only when its
 * mapped value changes. A knot store holds the station as its state, and its reducer keeps that
 * state unchanged. The store is added to the base class's disposables.
 */
package ride.stationdetails

import address.AddressFormatter
import app.observing.mapDistinct
import app.booking.Station
import de.halfbit.knot3.knot
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import optional.toOptional
import optional.toOptionalNullable

internal class StationDetailsViewModel(
    addressFormatter: AddressFormatter,
    station: Station
) : StationDetailsViewModelBase() {
    // The state is the given station; changes never modify it.
    private val store = knot<Station, Unit, Unit> {
        state {
            initial = station
        }
        changes {
            reduce { _ ->
                only
            }
        }
    }

    init {
        disposables.add(store)
    }

    override val name: Observable<Optional<String>> = store.state
        .mapDistinct { it.locationName.toOptional() }

    /**
     * Builds an address from the station and formats it with the injected formatter.
     */
    override val location: Observable<String> = store.state
        .mapDistinct { addressFormatter.format(it.toAddress()) }

    override val description: Observable<Optional<String>> = store.state
        .mapDistinct { it.description.toOptionalNullable() }

    /**
     * This is an empty string when avatar, versions, medium or url is null.
     */
    override val imageUrl: Observable<String> = store.state
        .mapDistinct { it.avatar?.versions?.medium?.url.orEmpty() }
}
