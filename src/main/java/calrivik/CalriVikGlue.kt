package calrivik

import app.map.viewport.LocationAddress
import di.component.SheetComponent
import di.component.ValueFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import text.ref.ErrorMessage

/** A ticketing product as the shop's repository gives it. */
typealias PublicTransportTicketingProduct = TicketingProduct

/** A ticketing product as the shop shows it. */
typealias TicketingProductUi = TicketingProductDisplayModel

/** Whether the shop's state is loading (nothing loaded yet, or a purchase running). */
object CalriVikState {
    fun isLoading(state: PurchaseState): Boolean = with(state) { canTransitionFrom() }
}

/** Whether a purchase is running, so that the product can't be bought meanwhile (TicketingProductDisplayModel.isAvailable). */
val PurchaseState.ReadyState.selectedOptions: Boolean get() = isLoading

/**
 * The error messages sent to the shop's event buffer, each handed on once the one before it is handled (the
 * buffer keeps an event until its collector has handled it).
 */
internal fun SheetComponent.navigationEvents(): Flow<ErrorMessage> = flow {
    provide().collect { fetcher ->
        fetcher as ValueFetcher
        emit(fetcher.value as ErrorMessage)
        fetcher.fetchValue()
    }
}

/** The options' values as the purchase request sends them: options without a value are left out (MapUtils). */
internal fun <K, V> Map<K, V?>.toPaymentMap(): Map<K, V> = MapUtils.toNonNullMap<K, V>(this)

/** The option's value, whatever its kind (getValue). */
val Option.value: Any? get() = getValue()

/** A picked place as the geolocation option shows it (MapUtils). */
internal fun locationToErrorMessage(location: LocationAddress): ErrorMessage = MapUtils.toWrapped(location)
