/*
 * Runs the product-selection step of a map booking flow on top of a knot. Product events from the
 * selection provider and calls from the view become changes, and reducers turn each change into a
 * new MapState. Some reducers also emit actions whose handlers run side effects. Confirming a
 * product saves it, loads it and feeds it back as SelectedProductLoadedChange, which moves the
 * flow into booking time or booking loading. The view reads everything through flows built from
 * knot.state, plus one state flow for the selection button.
 */
package location2

import actions.GenerateProductAreaMapMarkersAction
import actions.ShouldShowProductSelectionButtonAction
import actions.UpdateSelectedProductAction
import app.map.viewport.MapCameraTarget
import app.feature.Feature
import app.feature.flowPerform
import app.feature.flowSource
import app.feature.watchSuspending
import knot.ActionBuilder
import knot.ChangeBuilder
import knot.EventsBuilder
import knot.FeatureBuilder
import knot.FeatureKnot
import knot.ReduceResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx2.asFlow
import mapping.cameraTargetFor
import mapping.mapValue
import mapping.toBounds
import mapping.toMapPoint
import mapping.unconfirm
import app.booking.model2.BookingData
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.booking.model2.PointsOfInterestData
import app.booking.model2.options
import app.booking.model2.supportsMultipleBookingSolutions
import mapstate.boundingAreaOf
import mapstate.toSelectableProduct
import products.isSameProduct
import app.product.selection.ProductSelectionEventSender
import app.product.selection.SelectedProductAction
import app.product.selection.SelectedProductFlowProvider
import result.Result2
import result.mapSuccess
import result.valueOrNull
import di.component.DialogComponent
import ui.SelectedProducts

/**
 * Acts as both the feature registered with the knot and the MarkerView read by the map. areaId
 * goes to the selection provider, and failed loads are pushed to snackbarEventQueue.
 */
class ProductSelectionFeature(
    private val areaId: String?,
    private val knot: FeatureKnot,
    private val getSelectedProductAction: SelectedProductAction,
    private val shouldShowProductSelectionButtonAction: ShouldShowProductSelectionButtonAction,
    private val updateSelectedProductAction: UpdateSelectedProductAction,
    private val showProductSelectionAction: SelectedProductFlowProvider,
    private val productSelectionEventSender: ProductSelectionEventSender,
    private val generateProductAreaMapMarkersAction: GenerateProductAreaMapMarkersAction,
    private val snackbarEventQueue: DialogComponent
) : MarkerView, Feature {

    /**
     * Stays false until the first UpdateProductSelectionButtonAction is handled. MutableStateFlow
     * skips equal values, so collectors see only real changes in visibility.
     */
    private val selectionButtonVisibleState = MutableStateFlow(false)
    /**
     * Exposed as a read-only Flow, so only the action handler in registerActions writes the value.
     */
    private val selectionButtonVisible: Flow<Boolean> = selectionButtonVisibleState
    
    /**
     * Back press sends the same change as onCloseClicked, so both go through
     * reduceSelectionCleared.
     */
    override fun onBackPressed() = knot.change.accept(CloseProductSelectionChange)

    /**
     * Inside this block, knot is the parameter, not the constructor field. Events, change reducers
     * and actions are each wired to their private registration method.
     */
    override fun registerFeatureHandlers(knot: FeatureKnot) {
        knot.registerPrime {
            events { registerEvents(this) }
            changes { registerChangeReducers(this) }
            actions { registerActions(this) }
        }
    }

    /**
     * Every reducer casts the current state with an unchecked as MapState. Any other state type
     * would throw ClassCastException, so the knot state must always be a MapState.
     */
    private fun registerChangeReducers(changes: ChangeBuilder) {
        with(changes) {
            reduce<ProductConfirmedChange> { change ->
                reduceProductSelectionRequested(changes, this as MapState, change)
            }
            reduce<RefreshProductSelectionButtonChange> {
                reduceContentRefreshed(changes, this as MapState, it)
            }
            reduce<ProductsLoadedChange> { change ->
                reduceProductsLoaded(changes, this as MapState, change)
            }
            reduce<SelectedProductLoadedChange> { change ->
                reduceProductUpdated(changes, this as MapState, change)
            }
            reduce<ProductSelectedChange> { change ->
                reduceProductSelected(changes, this as MapState, change)
            }
            reduce<CloseProductSelectionChange> {
                reduceSelectionCleared(changes, this as MapState, it)
            }
        }
    }

    /**
     * Fits the camera to the bounding area of all loaded products and falls back to the current
     * camera target when boundingAreaOf returns null. From Starting, it builds a fresh Ready state
     * with no previous step. From Ready, it keeps the other fields and stores the current booking
     * as previousStep.
     */
    private fun reduceProductsLoaded(
        changes: ChangeBuilder,
        reduce: MapState,
        change: ProductsLoadedChange
    ): ReduceResult {

        val initialCameraTarget = boundingAreaOf(change.products)?.let {
            MapCameraTarget.FitBoundingBox(it)
        } ?: reduce.cameraTarget

        // This when has no else branch, so Starting and Ready cover every MapState.
        val path = when (reduce) {
            is MapState.Starting -> {
                val product = BookingState.ProductSelection(
                    products = change.products,
                    selectedProductId = change.selectedProduct?.id,
                    currentProductId = change.initialProduct?.id,
                    previousStep = null,
                    mapViewport = initialCameraTarget
                )
                MapState.Ready(
                    mapMovement = reduce.mapMovement,
                    userLocationData = reduce.userLocationData,
                    step = product,
                    pointsOfInterestData = PointsOfInterestData()
                )
            }
            is MapState.Ready -> {
                val product = BookingState.ProductSelection(
                    products = change.products,
                    selectedProductId = change.selectedProduct?.id,
                    currentProductId = change.initialProduct?.id,
                    previousStep = reduce.booking,
                    mapViewport = initialCameraTarget
                )
                reduce.copy(step = product)
            }
        }

        return changes.only(path)
    }

    /**
     * Builds the next booking step once the confirmed product has loaded. The Starting branch can
     * reuse the pickup, drop-off and ride from the starting state. The Ready branch starts a blank
     * booking time and recomputes button visibility.
     */
    private fun reduceProductUpdated(
        changes: ChangeBuilder,
        reduce: MapState,
        change: SelectedProductLoadedChange
    ): ReduceResult {

        val product = change.product
        val productCameraTarget = change.product.boundingBox?.let {
            MapCameraTarget.FitBoundingBox(it.toBounds())
        }
        val availableAreaCameraTarget = product.availableAreaBoundingBox?.let {
            MapCameraTarget.FitBoundingBox(it.toBounds())
        }
        return when (reduce) {
            is MapState.Starting -> {
                // Camera target takes the first non-null of these, in order: the pickup-based
                // target, the product's bounding box, its available-area box, then the current
                // target. For example, with no pickup and a product with a bounding box, the
                // camera fits that box.
                val cameraTarget = reduce.pickup?.let { origin ->
                    val cam = cameraTargetFor(
                        origin.value,
                        reduce.dropOff?.value,
                        reduce.userLocation
                    )
                    cam
                }
                    ?: productCameraTarget
                    ?: availableAreaCameraTarget
                    ?: reduce.cameraTarget

                // mapValue converts the wrapped location to a map point while keeping its wrapper.
                val pickup = reduce.pickup?.mapValue { it.toMapPoint() }
                val dropOff = reduce.dropOff?.mapValue { it.toMapPoint() }

                // A ride still in creation (the start carries its id) goes straight to booking loading;
                // without one the flow falls back to choosing a booking time.
                val path = if (reduce.rideId != null) {
                    // BookingData combines the starting ride and solution ids with whether the
                    // product's options allow several booking solutions.
                    BookingData(
                        reduce.rideId,
                        reduce.solutionId,
                        product.options.supportsMultipleBookingSolutions
                    ).let { data ->
                        BookingState.Booking.BookingLoading(
                            optionsData = null,
                            mapViewport = cameraTarget,
                            bookingData = data,
                            product = product
                        )
                    }
                } else {
                    BookingState.BookingTime(
                        bookingTime = reduce.timestamp,
                        origin = pickup,
                        destination = dropOff,
                        options = null,
                        mapViewport = cameraTarget,
                        eldeZo = null,
                        product = product
                    )
                }

                changes.only(
                    MapState.Ready(
                        mapMovement = reduce.mapMovement,
                        userLocationData = reduce.userLocationData,
                        step = path,
                        pointsOfInterestData = PointsOfInterestData()
                    )
                )

            }
            is MapState.Ready -> {
                // Origin, destination and time are cleared here. Unlike the Starting branch, the
                // product's own bounding box is not considered for the viewport.
                val bookingTime = BookingState.BookingTime(
                    bookingTime = null,
                    origin = null,
                    destination = null,
                    options = null,
                    mapViewport = (availableAreaCameraTarget ?: reduce.cameraTarget),
                    eldeZo = null,
                    product = product
                )
                // Points of interest are reset together with the new step.
                val stateWithProduct = reduce.copy(
                    step = bookingTime,
                    pointsOfInterestData = PointsOfInterestData()
                )

                // The action carries the booking of the updated state, so button visibility is
                // computed from the new step rather than the old one.
                changes.only(stateWithProduct)
                    .addAction(UpdateProductSelectionButtonAction(stateWithProduct.booking))
            }
        }
    }

    /**
     * Only highlights a product. The state is returned unchanged unless it is Ready and its step
     * is ProductSelection.
     */
    private fun reduceProductSelected(
        changes: ChangeBuilder,
        reduce: MapState,
        change: ProductSelectedChange
    ): ReduceResult {
        if (reduce !is MapState.Ready) return changes.only(reduce)

        val booking = reduce.booking
        return when(booking) {
            is BookingState.ProductSelection -> {
                // An id that matches no loaded product clears the selection. For example, with
                // products a and b, selecting c sets selectedProductId to null, while selecting b
                // sets it to b.
                val selectionWithProduct = booking.copy(selectedProductId = booking.products
                    .firstOrNull { it.id == change.productId }
                    ?.id)
                changes.only(reduce.copy(step = selectionWithProduct))
            }
            else -> changes.only(reduce)
        }
    }

    /**
     * In the ProductSelection step, the step is replaced by the result of unconfirm(), or the
     * state is kept if that result is null. No action is emitted in that case. Every other state
     * stays the same and emits ProductSelectionClosedAction.
     */
    private fun reduceSelectionCleared(
        changes: ChangeBuilder,
        reduce: MapState,
        change: CloseProductSelectionChange
    ): ReduceResult {
        return when (reduce) {
            is MapState.Ready -> {
                val booking = reduce.booking
                when (booking) {
                    is BookingState.ProductSelection -> {
                        booking.unconfirm()
                            ?.let { reduce.copy(step = it) }
                            ?.let { changes.only(it) }
                            ?: changes.only(reduce)
                    }
                    else -> changes.withAction(reduce, ProductSelectionClosedAction)
                }
            }
            else -> changes.withAction(reduce, ProductSelectionClosedAction)
        }
    }

    /**
     * For a Starting state, or any state that is not Ready, the action receives a null booking.
     */
    private fun reduceContentRefreshed(
        changes: ChangeBuilder,
        reduce: MapState,
        change: RefreshProductSelectionButtonChange
    ): ReduceResult {
        val state = (reduce as? MapState.Ready)?.booking
        return changes.withAction(reduce, UpdateProductSelectionButtonAction(state))
    }

    /**
     * Confirmation leaves the state untouched and only starts ConfirmProductAction. The state
     * changes later, through SelectedProductLoadedChange.
     */
    private fun reduceProductSelectionRequested(
        changes: ChangeBuilder,
        reduce: MapState,
        change: ProductConfirmedChange
    ): ReduceResult {
        return changes.withAction(reduce, ConfirmProductAction(change.productId))
    }

    private fun registerActions(actions: ActionBuilder) {
        with(actions) {
            flowPerform<ConfirmProductAction> {
                // transformLatest cancels the previous confirmation's save and collection when a
                // new one arrives. The id is saved before the product flow is collected. Failed
                // results are dropped by valueOrNull.
                transformLatest { action ->
                    updateSelectedProduct(action.productId)
                    emitAll(getSelectedProductAction().mapNotNull { it.valueOrNull() })
                }
                    .distinctUntilChanged { old, new -> isSameProduct(old, new) }
                    .map { SelectedProductLoadedChange(it) }
            }
            // Runs the notification for the close path of reduceSelectionCleared.
            watchSuspending<ProductSelectionClosedAction> {
                productSelectionEventSender.notifySelectionClosed()
            }
            // Writes the computed visibility into the flow returned by
            // productSelectionButtonVisible.
            watchSuspending<UpdateProductSelectionButtonAction> { action ->
                selectionButtonVisibleState.emit(shouldShowProductSelectionButtonAction(action.booking))
            }
        }
    }

    /**
     * Two sources feed changes: the provider's selection events and a single refresh of the
     * button.
     */
    private fun registerEvents(events: EventsBuilder) {
        with(events) {
            flowSource { observeSelectedProductId() }
            flowSource { observeResetEvents() }
        }
    }

    // A failed load is reported through the snackbar queue and yields an empty product list.
    private fun observeSelectedProductId(): Flow<Any?> =
        showProductSelectionAction(areaId).map { result ->
            when (val mapped = result.mapSuccess { outcome ->
                when (outcome) {
                    is SelectedProductFlowProvider.ProductSelectionEvent.ProductIdSelected ->
                        ProductConfirmedChange(outcome.productId)
                    is SelectedProductFlowProvider.ProductSelectionEvent.ProductsLoaded ->
                        ProductsLoadedChange(
                            outcome.products.map { it.toSelectableProduct() },
                            outcome.selectedProduct?.toSelectableProduct(),
                            outcome.selectedProduct?.toSelectableProduct()
                        )
                }
            }) {
                is Result2.ApiFailure -> {
                    // Reported inside map, so the snackbar event is sent once for each failed
                    // emission.
                    snackbarEventQueue.accept(mapped.error.snackbarEvent)
                    // A failure still moves the state into ProductSelection, with no products and
                    // nothing selected.
                    ProductsLoadedChange(emptyList(), null, null)
                }
                is Result2.ApiSuccess -> mapped.value
            }
        }

    /**
     * Emits once when the source is collected, which triggers reduceContentRefreshed and an
     * initial visibility check.
     */
    private fun observeResetEvents(): Flow<Any?> = flowOf(RefreshProductSelectionButtonChange)

    private suspend fun updateSelectedProduct(
        productId: String?
    ) {
        // A null id skips the save, but the caller still collects the selected-product flow.
        productId?.let { updateSelectedProductAction(it) }
    }

    /**
     * Emits only while the state is Ready with a ProductSelection step. Other states emit nothing,
     * so collectors keep the last pair. Each element is null when no loaded product has the
     * matching id.
     */
    override fun selectedProducts() =
        knot.state.asFlow()
            .filterIsInstance<MapState.Ready>()
            .map { it.booking }
            .filterIsInstance<BookingState.ProductSelection>()
            .map { selection ->
                SelectedProducts(
                    selection.products.firstOrNull { it.id == selection.selectedProductId },
                    selection.products.firstOrNull { it.id == selection.initialProductId }
                )
            }


    /**
     * Unlike selectedProducts, this emits null when the step is not ProductSelection or nothing is
     * selected, so the area is cleared. Otherwise the selected product is converted with
     * toJsonObject.
     */
    override fun selectedProductArea() =
        knot.state.asFlow()
            .filterIsInstance<MapState.Ready>()
            .map { ready -> ready.booking as? BookingState.ProductSelection }
            .map { selection ->
                selection?.products?.firstOrNull { it.id == selection.selectedProductId }
            }
            .map { product ->
                product?.toFeature(::toJsonObject)
            }

    /**
     * Emits null outside ProductSelection. Otherwise it passes all product areas and the selected
     * id to the marker generator.
     */
    override fun productAreaMarkers() =
        knot.state.asFlow()
            .filterIsInstance<MapState.Ready>()
            .map { it.booking as? BookingState.ProductSelection }
            .map { booking ->
                booking?.products?.let { areas ->
                    generateProductAreaMapMarkersAction(
                        areas,
                        booking.selectedProductId
                    )
                }
            }

    /**
     * Visibility comes from the action handler, not from knot.state.
     */
    override fun productSelectionButtonVisible() = selectionButtonVisible

    /**
     * Only highlights the product. Use confirmProduct to load it and move on.
     */
    override fun selectProduct(productId: String) {
        knot.change.accept(ProductSelectedChange(productId))
    }

    /**
     * Starts the save-and-load path through ProductConfirmedChange and ConfirmProductAction.
     */
    override fun confirmProduct(productId: String) {
        knot.change.accept(ProductConfirmedChange(productId))
    }

    /**
     * Same change as onBackPressed.
     */
    override fun onCloseClicked() {
        knot.change.accept(CloseProductSelectionChange)
    }
}
