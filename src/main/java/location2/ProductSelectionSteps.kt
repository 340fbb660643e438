package location2

import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.booking.model2.Product
import app.booking.model2.ProductMarker
import app.booking.model2.toProduct
import app.connectivity.ActionOutcome
import app.product.selection.ProductSelectionEventSender
import app.product.selection.SelectedProductFlowProvider.ProductSelectionEvent
import app.ride.booking.ListFilter
import app.ride.booking.StringAction
import app.ride.booking.VehicleAction
import com.dormeria.lib.api.v1.models.ApiArea
import com.dormeria.lib.api.v1.models.ApiBoundingBox
import com.dormeria.lib.api.v1.models.ApiProduct
import de.halfbit.knot3.Effect
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import knot.ChangeBuilder
import org.json.JSONObject
import text.ref.ErrorMessage
import kotlinx.coroutines.rx3.asFlow as rxAsFlow

// ProductSelectionFeature's changes and actions, and the tree's map state, actions and product under the names the
// feature reads them by.

/** The user confirmed the product of [productId] (or the product choice chose it). */
data class ProductConfirmedChange(val productId: String?)

/** The selection button's visibility is to be computed again for the current step. */
data object RefreshProductSelectionButtonChange

/** The operator's products arrived: the selection step lists them, [selectedProduct] chosen. */
data class ProductsLoadedChange(
    val products: List<ApiProduct>,
    val selectedProduct: ApiProduct?,
    val initialProduct: ApiProduct?,
)

/** The confirmed product was saved and loaded: the booking goes on with it. */
data class SelectedProductLoadedChange(val product: ApiProduct)

/** The user picked the product of [productId] in the list (not yet confirmed). */
data class ProductSelectedChange(val productId: String)

/** Close or back in the product selection. */
data object CloseProductSelectionChange

/** Save the product of [productId] as the selected one and load it. */
data class ConfirmProductAction(val productId: String?)

/** The product selection closed without a choice: the drawer is told. */
data object ProductSelectionClosedAction

/** Compute the selection button's visibility for [booking]. */
data class UpdateProductSelectionButtonAction(val booking: BookingState?)

/** The ready map's booking step. */
val MapState.Ready.booking: BookingState get() = step

/** Where the map looks. */
val MapState.cameraTarget get() = mapViewport

/** The start's pickup, drop-off, user location and booking time. */
val MapState.Starting.pickup get() = origin

val MapState.Starting.dropOff get() = destination

val MapState.Starting.userLocation get() = userLocationData

val MapState.Starting.timestamp get() = bookingTime

/** Moves to [state] and performs [action] when there is one. */
fun ChangeBuilder.withAction(state: Any, action: Any?): Effect<Any, Any> = Effect.WithAction(state, action)

/** Adds [action] to the actions performed after this effect's state. */
fun Effect<Any, Any>.addAction(action: Any): Effect<Any, Any> = this + action

/** The box the product's area is shown in when nothing else sets the camera. */
val ApiProduct.availableAreaBoundingBox: ApiBoundingBox? get() = defaultMapBoundingBox

/** The product that the product choice selected among the loaded ones. */
val ProductSelectionEvent.ProductsLoaded.selectedProduct: ApiProduct? get() = selectedProductId

/** What the snackbar shows for a failed load. */
val ActionOutcome.snackbarEvent: ErrorMessage get() = message

suspend fun ProductSelectionEventSender.notifySelectionClosed() = emit()

suspend operator fun VehicleAction.invoke(booking: BookingState?): Boolean = run(booking) as Boolean

suspend operator fun StringAction.invoke(productId: String) = run(productId)

/** The products' markers, the one of [selectedProductId] selected. */
operator fun ListFilter<Product, ProductMarker>.invoke(products: List<ApiProduct>, selectedProductId: String?): List<ProductMarker> =
    filterByName(products.map { it.toProduct() }, selectedProductId.orEmpty())

/** The product's area as the map draws it, its geometry built by [buildGeometry] ([AreaJsonKt.toFeature]). */
fun ApiProduct.toFeature(buildGeometry: (ApiArea) -> JSONObject): SelectedProductArea = AreaJsonKt.toFeature(toProduct(), buildGeometry)

fun toJsonObject(area: ApiArea): JSONObject = AreaJsonKt.toJson(area)

/** The knot's states as a flow. */
fun <T : Any> Observable<T>.asFlow(): Flow<T> = rxAsFlow()

/** The product the booking had when the selection opened ([BookingState.ProductSelection.currentProductId]). */
val BookingState.ProductSelection.initialProductId: String? get() = currentProductId
