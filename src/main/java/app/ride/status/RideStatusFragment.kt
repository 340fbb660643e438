/*
 * Shows the live status of one ride: a map with markers, route polylines and the vehicle position,
 * and a bottom sheet with a highlight header, the itinerary and a footer. The screen state comes
 * from a SessionHandle that RideViewModel builds from the ride id and booking-list flag arguments.
 * Almost all wiring waits for the map: onMapReady creates the renderer and marker and polyline
 * layers, sets up the bottom sheet, hooks the buttons, and only then subscribes to the view model
 * streams. Those streams drive navigation, dialogs, visibility and map content. The sheet's peek
 * height follows the header and footer sizes, and that height is also given to the map renderer as
 * bottom padding.
 */
package app.ride.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dormeria.R
import com.dormeria.databinding.FragmentRideStatusBinding
import com.dormeria.lib.api.v1.models.ApiVehiclePosition
import app.analytics.events.BookingBookedDoneCtaTap
import app.analytics.events.BookingMissedOfferTime
import app.analytics.events.CancelNoVehicle
import app.analytics.events.DialogMissedOfferScreen
import app.analytics.events.DialogNoVehicleScreen
import app.analytics.events.RideAdditionalPsgFabTap
import app.analytics.events.RideAutoOnboardingCloseCtaTap
import app.analytics.events.RideBackFabTap
import app.analytics.events.RideDetailsCtaTap
import app.analytics.events.RideMenuFabTap
import app.analytics.events.RideScreen
import app.analytics.events.RideShareCtaTap
import app.analytics.events.RideTicketCtaTap
import app.analytics.logEvent
import app.common.navigation.ArgumentProperty
import app.common.navigation.applyBottomSheetDefaults
import app.common.navigation.applyBottomSheetInsets
import viewutils.setResolvedText
import viewutils.setVisible
import app.common.navigation.shareTextWithTitle
import app.base.lifecycle.observe
import app.base.lifecycle.observeEvent
import app.base.lifecycle.observeSignal
import app.observing.observe
import app.passenger.options.createWithRide
import app.base.viewmodel.BaseBindingFragment
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.isAccessibilityEnabled
import app.base.viewmodel.sendAccessibilityFocusIfEnabled
import app.base.viewmodel.setLabelFor
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import cancellation.priming.CancellationPrimingFragment
import app.detail.DetailScreen
import app.di3.MainComponent
import maps.MapController
import app.map2.MapItemClick
import app.map2.MapItemTag
import app.map2.MapMarkerData
import app.map2.MapMarkerLayer
import app.map2.MapPolylineLayer
import app.map2.showPolylines
import app.map2.MapTrackData
import app.base.UtilityBase
import app.map2.MarkerType
import app.map2.bindMapView
import app.map2.configureMap
import app.navigation.extensions.requireNavigator
import app.destination.StationsDestination
import app.destination.TicketDestination
import app.destination.SeriesDestination
import app.destination.Rating
import app.destination.Details
import autonomous.onboarding.AutonomousOnboardingDialog
import app.ticket.model.Ticket
import app.booking.RatingArgs
import app.booking.Station
import app.booking.Tickets
import app.ride.display.CancellationNote
import app.ride.status.ItineraryContent
import app.ride.passengers.RideStatusContentType
import app.screens.createFragment
import text.ref.ErrorMessage
import app.tipping.TipDialog
import logging.Logger
import logging.LogLevel
import app.ui.bottomoptions.createBottomOptions
import ui.screen.setScreenContent
import dialog.AlertDialogBuilder
import resources2.IconType
import kotlinx.collections.immutable.toImmutableList
import java.util.Optional

/**
 * Back presses are always consumed here and handed to the view model, which decides whether the
 * ride closes, the activity finishes or nothing happens.
 */
class RideStatusFragment : BaseBindingFragment<FragmentRideStatusBinding>(), BackPressHandler {

    /**
     * Created on first access, and that read uses rideIdArg, so the arguments must be set first,
     * as newInstance does. The first access normally happens in onMapReady, or earlier if the user
     * presses back.
     */
    private val viewModel: SessionHandle by lazy {
        createViewModel()
    }

    /**
     * Set in onMapReady and cleared in onDestroyView; map updates and padding changes arriving
     * outside that window are dropped through the safe calls.
     */
    private var mapOverlay: RideMapRenderer? = null
    /**
     * Both layers are assigned in setupMap, which runs before bindViewModel registers the
     * observers that use them, so the observers never see them uninitialised.
     */
    private lateinit var mapMarkers: MapMarkerLayer
    private lateinit var mapPolylines: MapPolylineLayer

    // Posted to the view so that repeated triggers within one frame collapse
    // into a single peek-height update.
    private val peekHeightUpdater = Runnable { this.updateBottomSheetPeekHeight() }

    /**
     * Set only in newInstance; read by createViewModel and by the details, stations, series and
     * tipping navigation calls.
     */
    private var rideIdArg: String by ArgumentProperty()
    private var fromBookingListArg: Boolean by ArgumentProperty()

    override val bindingInflater: (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ) -> FragmentRideStatusBinding = FragmentRideStatusBinding::inflate

    /**
     * Returning true stops the host from popping this screen itself, even when the view model
     * chooses to do nothing.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackRequested()
        return true
    }

    /**
     * The renderer wraps the MapController of the view being destroyed; clearing it stops later
     * updates from reaching a dead map until a new map is ready.
     */
    override fun onDestroyView() {
        mapOverlay = null
        super.onDestroyView()
    }

    /**
     * A posted peek-height update still queued when the screen stops is dropped; the next layout
     * trigger schedules a new one.
     */
    override fun onStop() {
        super.onStop()
        view?.removeCallbacks(peekHeightUpdater)
    }

    /**
     * Insets are fitted before anything else: the top spacer takes the top inset, and the footer
     * and progress view take the bottom inset. View model subscriptions are deferred to the
     * map-ready callback, but the fragment result listeners are registered at once so results are
     * not missed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fitter = WindowInsetsFitter(requireActivity().window)
        fitter.fit(binding.topSpace) { FitConfig.Top }
        fitter.fit(binding.rideStatusFooterView) { FitConfig.Bottom }
        fitter.fit(binding.progressView) { FitConfig.Bottom }
        fitter.applyInsets()

        logEvent(RideScreen)

        applyButtonLayout()

        binding.mapView.bindMapView(savedInstanceState, viewLifecycleOwner.lifecycle) { map ->
            onMapReady(map)
        }
        registerFragmentResults()
    }

    /**
     * The Compose content is replaced for each new footer value; because the footer height can
     * change, the peek height is recomputed afterwards.
     */
    private fun updateRideStatusFooter(footer: RideStatusContentType) {
        binding.rideStatusFooterView.setScreenContent {
            RideStatusFooterContent(
                footer,
                onClick = { event -> onFooterNavigationEvent(event) },
            )
        }
        schedulePeekHeightUpdate()
    }

    private fun onRideRatingRequested(args: RatingArgs) {
        requireNavigator().navigate(Rating(args))
    }

    /**
     * Each footer action logs its analytics event first. Details navigates straight to the ride
     * id; ticket and done go through the view model.
     */
    private fun onFooterNavigationEvent(event: ScreenState) {
        when (event) {
            ScreenState.RideShowDetails -> {
                logEvent(RideDetailsCtaTap)
                requireNavigator().navigate(Details(rideIdArg))
            }
            ScreenState.RideShowTicket -> {
                logEvent(RideTicketCtaTap)
                viewModel.onTicketClicked()
            }
            ScreenState.RideDone -> {
                logEvent(BookingBookedDoneCtaTap)
                viewModel.onDoneClicked()
            }
        }
    }

    /**
     * The tipping result is listened for on the child fragment manager and its bundle is ignored.
     * A ticket-shop result with no ticket id is ignored without any call to the view model.
     */
    private fun registerFragmentResults() {
        childFragmentManager.setFragmentResultListener(CREATE_TIPPING_BUNDLE, this) { _: String, _: Bundle ->
            viewModel.onTippingDone()
        }

        setFragmentResultListener(TICKET_SHOP_REQUEST) { _: String, bundle: Bundle ->
            val ticketId = bundle.getString(TICKET_SHOP_TICKET_ID)
            if (ticketId != null) {
                viewModel.onTicketSelected(ticketId)
            }
        }
    }

    private fun applyButtonLayout() {
        binding.backButton.setLabelFor(binding.fabMyLocation)
    }

    /**
     * The view model is scoped to this fragment through the app's factory, and getRideStatus then
     * returns the session for this ride id and booking-list flag.
     */
    private fun createViewModel(): SessionHandle {
        val factory = MainComponent.instance.viewModelFactory()
        return ViewModelProvider(
            this,
            factory,
        )[RideViewModel::class.java].getRideStatus(rideIdArg, fromBookingListArg)
    }

    /**
     * The order matters: renderer and layers must exist before bindViewModel, because LiveData
     * observers can fire immediately with current values and call into them.
     */
    private fun onMapReady(map: MapController) {
        mapOverlay = RideMapRenderer(map, resources)
        setupMap(map)
        bindMapEvents(viewModel, map)
        bindViewModel(viewModel)
    }

    /**
     * With accessibility enabled the sheet cannot be hidden and no peek update is queued here;
     * otherwise a peek-height update is scheduled. Sheet slides are passed to a translator along
     * with the location and edit-passengers buttons, and every itinerary layout change resets the
     * map padding to the sheet's full height.
     */
    private fun setupMap(map: MapController) {
        configureMap(map, requireContext(), true)
        mapMarkers = MapMarkerLayer(map, requireContext())
        mapPolylines = MapPolylineLayer(map, requireContext().resources)

        val behavior = BottomSheetBehavior.from(binding.bookingAcceptBottomSheet)
        behavior.applyBottomSheetDefaults()
        if (requireView().isAccessibilityEnabled()) {
            behavior.isHideable = false
        } else {
            schedulePeekHeightUpdate()
        }
        behavior.addBottomSheetCallback(
            SheetSlideTranslator(
                map,
                *arrayOf<View>(binding.fabMyLocation, binding.editPassengersButton),
            ),
        )
        binding.bookingAcceptBottomSheet.applyBottomSheetInsets()

        // Keep the map's bottom padding in line with the bottom sheet height
        binding.bookingItinerary.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            map.setPadding(0, 0, 0, binding.bookingAcceptBottomSheet.height)
        }
    }

    /**
     * Each button logs its analytics event before delegating to the view model; map touches are
     * forwarded directly as the start of user interaction.
     */
    private fun bindMapEvents(viewModel: SessionHandle, map: MapController) {
        // Map markers
        map.setOnMarkerClickListener { mapItem -> onMapItemClicked(mapItem) }

        // Map interaction
        binding.mapView.onTouch = viewModel::onUserStartedInteractingWithMap

        // Navigation buttons
        binding.backButton.setOnClickListener {
            logEvent(RideBackFabTap)
            viewModel.onBackRequested()
        }
        binding.shareButton.setOnClickListener {
            logEvent(RideShareCtaTap)
            viewModel.onShareRequested()
        }
        binding.menuButton.setOnClickListener {
            logEvent(RideMenuFabTap)
            viewModel.onMenuRequested()
        }
        binding.editPassengersButton.setOnClickListener {
            logEvent(RideAdditionalPsgFabTap)
            viewModel.onEditPassengersRequested()
        }
    }

    /**
     * Clicks whose item is not a MapItemTag, or whose tag has no id, are ignored.
     */
    private fun onMapItemClicked(item: MapItemClick) {
        val tag = item.item as? MapItemTag ?: return
        tag.id?.let(viewModel::onItemTapped)
    }

    /**
     * Subscriptions are grouped by area: header, content and navigation, button visibility, and
     * map. Both rideReload and reloadRequests reload the navigator, and rideClosed closes it. The
     * close stream finishes the whole activity, not just this screen.
     */
    private fun bindViewModel(viewModel: SessionHandle) {
        // Header / highlight
        observe(viewModel.highlightVisible) { setHighlightVisible(it) }
        observe(viewModel.headerText) { setHeaderText(it) }
        observe(viewModel.highlightTexts) { showHighlightText(it) }
        observe(viewModel.highlightImageRes) { setHighlightImage(it) }
        observe(viewModel.highlightContentVisible) { setHighlightVisibility(it) }

        observe(viewModel.footerContent) { updateRideStatusFooter(it) }
        binding.bookingItinerary.setScreenContent {
            // The itinerary starts as an empty list until the LiveData emits, and each emission is
            // copied into an immutable list for the composable.
            val items by viewModel.itinerary.observeAsState(emptyList())
            ItineraryContent(items.toImmutableList())
        }
        observe(viewModel.detailScreenRequests) { requireNavigator().pushFragment(DetailScreen.newInstance(it)) }
        observe(viewModel.rideDataLoaded) { onRideDataLoaded(it) }
        observeEvent(viewModel.ratingRequests) { onRideRatingRequested(it) }
        observeSignal(viewModel.tippingRequested) { onTippingRequested() }

        // Navigation events
        observe(viewModel.rideClosed) { requireNavigator().close() }
        observe(viewModel.rideReload) { requireNavigator().reload() }
        observe(viewModel.ticketData) { onTicketDataChanged(it) }
        observe(viewModel.rideInfo) { onRideInfoClicked(it) }
        observeSignal(viewModel.cancelRequests) { showConfirmDialog() }
        observe(viewModel.driver) { onDriverChanged(it) }
        observe(viewModel.reloadRequests) { requireNavigator().reload() }
        // The triple's three parts are passed to createFragment in order, and the result is pushed
        // onto the navigator.
        observe(viewModel.fragmentRequests) { (first, second, third) ->
            val fragment = createFragment(first, second, third)
            requireNavigator().pushFragment(fragment)
        }
        observe(viewModel.feedbackRequests) { requireNavigator().pushFragment(createWithRide(it.passengers, it.constraints, it.rideId)) }

        // UI visibility
        observe(viewModel.backVisible) { setBackButtonVisible(it) }
        observe(viewModel.shareVisible) { setShareButtonVisible(it) }
        observe(viewModel.menuVisible) { setMenuButtonVisible(it) }
        observe(viewModel.editPassengersVisible) { setEditPassengersVisible(it) }
        observe(viewModel.progressVisible) { setProgressVisible(it) }
        observe(viewModel.progressText) { setProgressText(it) }
        observe(viewModel.snackbar) { showSnackbar(it) }
        observe(viewModel.close) { activity?.finish() }

        // Map
        binding.fabMyLocation.setOnClickListener { viewModel.onFabClicked() }
        observe(viewModel.mapUpdates) { onMapUpdate(it) }
        observe(viewModel.myLocationEnabled) { setMyLocationFabEnabled(it) }
        observe(viewModel.mapMarkers) { setMapMarkers(it) }
        observe(viewModel.mapPolylines) { setMapPolylines(it) }
        observe(viewModel.myLocation) { showMyLocationMarker(it) }
        observe(viewModel.vehicleMarker) { showVehicleMarker(it) }
        observeSignal(viewModel.autonomousOnboardingRequested) { showAutonomousOnboarding() }
    }

    /**
     * The title is resolved to a string here; origin, ride id and the auto-navigate flag are
     * forwarded unchanged to the stations screen.
     */
    private fun onRideDataLoaded(value: Triple<Station, ErrorMessage, Boolean>) {
        val (origin, title, autoNavigateToDetails) = value
        requireNavigator().navigate(
            StationsDestination(origin, title.resolve(requireContext()), rideIdArg, autoNavigateToDetails),
        )
    }

    /**
     * Mobile tickets may need a passenger choice first; a web ticket opens its URL directly.
     */
    private fun onTicketDataChanged(value: Tickets) {
        when (value) {
            is Tickets.MobileTickets -> showTicketOptions(value)
            is Tickets.WebTicket -> requireNavigator().navigate(TicketDestination(Ticket.WebTicket(value.url)))
        }
    }

    /**
     * An empty Optional closes the screen. A present note logs its own event, if any, then opens
     * the cancellation workflow. That event is mapped to a dialog screen event:
     * BookingMissedOfferTime gives DialogMissedOfferScreen, CancelNoVehicle gives
     * DialogNoVehicleScreen, and any other value gives null.
     */
    private fun onDriverChanged(value: Optional<CancellationNote>) {
        val note = value.orElse(null)
        if (note == null) {
            requireNavigator().close()
        } else {
            note.analyticsEvent?.let { logEvent(it) }
            requireNavigator().pushFragment(
                CancellationPrimingFragment.createFinishingWorkflow(
                    note.message,
                    note.publicTransportUri,
                    when (note.analyticsEvent) {
                        BookingMissedOfferTime -> DialogMissedOfferScreen
                        CancelNoVehicle -> DialogNoVehicleScreen
                        else -> null
                    },
                ),
            )
        }
    }

    /**
     * Nothing is pushed while the child fragment manager already holds a fragment tagged
     * TippingDialog.
     */
    private fun onTippingRequested() {
        if (childFragmentManager.findFragmentByTag("TippingDialog") == null) {
            requireNavigator().pushFragment(TipDialog.createTippingDialog(rideIdArg))
        }
    }

    /**
     * The dialog is shown as a child of this fragment, and the given close-tap event is handed to
     * it.
     */
    private fun showAutonomousOnboarding() {
        val dialog = AutonomousOnboardingDialog.newInstance(true, RideAutoOnboardingCloseCtaTap)
        dialog.show(childFragmentManager)
    }

    /**
     * The string is built only when debug logging is on. Updates that arrive while no renderer
     * exists are dropped.
     */
    private fun onMapUpdate(mapViewState: UtilityBase) {
        if (Logger.isLoggable(LogLevel.DEBUG)) {
            Logger.log(viewModel, "Map update $mapViewState")
        }
        mapOverlay?.setMapUpdate(mapViewState)
    }

    private fun setMapMarkers(mapMarkerData: List<MapMarkerData>) {
        mapMarkers.showMarkers(mapMarkerData)
    }

    private fun setMapPolylines(polylineData: List<MapTrackData>) {
        mapPolylines.showPolylines(polylineData)
    }

    private fun setMyLocationFabEnabled(enabled: Boolean) {
        binding.fabMyLocation.isEnabled = enabled
    }

    private fun showMyLocationMarker(position: LatLng) {
        mapMarkers.updateVehiclePosition(MarkerType.MY_LOCATION, position)
    }

    /**
     * The autonomous flag picks the marker type, and the same type is used for both position and
     * rotation. A missing heading is treated as 0 degrees.
     */
    private fun showVehicleMarker(value: Pair<ApiVehiclePosition, Boolean>) {
        val (vehiclePosition, autonomous) = value
        val markerType = if (autonomous) MarkerType.AUTONOMOUS_VEHICLE else MarkerType.DRIVER_VEHICLE
        mapMarkers.updateVehiclePosition(
            markerType,
            LatLng(
                vehiclePosition.lat,
                vehiclePosition.lng,
            ),
        )
        val rotation = vehiclePosition.heading ?: 0.0f
        mapMarkers.updateVehicleRotation(markerType, rotation)
    }

    private fun showHighlightText(titleSubtitle: Pair<ErrorMessage, ErrorMessage>) {
        binding.highlightTitleTextView.setResolvedText(titleSubtitle.first)
        binding.highlightSubtitleTextView.setResolvedText(titleSubtitle.second)
    }

    private fun setHighlightImage(imageRes: Int) {
        binding.highlightImageView.setImageResource(imageRes)
    }

    /**
     * Image visibility is the inverse of the texts: true shows title and subtitle and hides the
     * image, and false does the opposite.
     */
    private fun setHighlightVisibility(visible: Boolean) {
        binding.highlightTitleTextView.apply { setVisible(visible) }
        binding.highlightSubtitleTextView.apply { setVisible(visible) }
        binding.highlightImageView.apply { setVisible(!visible) }
    }

    /**
     * An EMPTY message hides the header, but the text is still assigned.
     */
    private fun setHeaderText(value: ErrorMessage) {
        val visible = value != ErrorMessage.EMPTY
        binding.headerTextView.apply { setVisible(visible) }
        binding.headerTextView.apply { setResolvedText(value) }
    }

    /**
     * Showing or hiding the highlight group changes the sheet header height, so the peek height is
     * recomputed.
     */
    private fun setHighlightVisible(visible: Boolean) {
        binding.highlightGroup.setVisible(visible)
        schedulePeekHeightUpdate()
    }

    /**
     * Peek height is the header height plus the footer height. If the header has not been laid out
     * yet (height 0), the itinerary's top is used instead. For example, a header of 120 px and a
     * footer of 80 px give a peek of 200 px, a sheet bottom padding of 80 px, and a map bottom
     * padding of 200 px. Values are written only when they differ, so repeated runs with the same
     * sizes change nothing.
     */
    private fun updateBottomSheetPeekHeight() {
        if (Logger.isLoggable(LogLevel.DEBUG)) {
            Logger.log(this, "updateBottomSheetPeekHeight")
        }

        // The sheet header is not present in every layout variant
        val sheetHeader = binding.sheetHeader ?: return

        val sheetHeight = if (sheetHeader.height != 0) {
            sheetHeader.height
        } else {
            binding.bookingItinerary.top
        }
        val fullHeight = sheetHeight + binding.rideStatusFooterView.height
        val behavior = BottomSheetBehavior.from(binding.bookingAcceptBottomSheet)
        if (behavior.peekHeight != fullHeight) {
            behavior.peekHeight = fullHeight
        }

        if (binding.bookingAcceptBottomSheet.paddingBottom != binding.rideStatusFooterView.height) {
            binding.bookingAcceptBottomSheet.setPadding(0, 0, 0, binding.rideStatusFooterView.height)
        }

        mapOverlay?.updateBottomPadding(fullHeight)
    }

    /**
     * Focus is sent after the text changes, so assistive services announce the new progress text.
     */
    private fun setProgressText(value: ErrorMessage) {
        binding.progressView.setText(value)
        binding.progressView.sendAccessibilityFocusIfEnabled()
    }

    /**
     * The shared fallback URL comes from the ticket set; the identifier and issuer come from the
     * chosen passenger ticket.
     */
    private fun onTicketOptionSelected(tickets: Tickets.MobileTickets, ticket: Tickets.MobileTickets.PassengerTicket) {
        openTicket(
            requireNavigator(),
            tickets.fallbackUrl,
            ticket.ticketIdent,
            ticket.ticketIssuer,
        )
    }

    private fun setMenuButtonVisible(visible: Boolean) {
        binding.menuButton.setVisible(visible)
    }

    private fun setEditPassengersVisible(visible: Boolean) {
        binding.editPassengersButton.setVisible(visible)
    }

    private fun setShareButtonVisible(visible: Boolean) {
        binding.shareButton.setVisible(visible)
    }

    private fun setBackButtonVisible(visible: Boolean) {
        binding.backButton.setVisible(visible)
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.progressView.setVisible(visible)
    }

    private fun onRideInfoClicked(text: ErrorMessage) {
        shareTextWithTitle(ErrorMessage.fromResource(R.string.ride_status_ride_info), text)
    }

    /**
     * All three exits (positive, negative and dismiss) report onDialogClosed to the view model;
     * only the negative button also opens the series screen for this ride.
     */
    private fun showConfirmDialog() {
        val builder = AlertDialogBuilder(requireContext())
        builder.setView(R.layout.dialog_ride_status)
        builder.setPositiveButton(R.string.ride_status_positive_button) { _, _ ->
            viewModel.onDialogClosed()
        }
        builder.setNegativeButton(R.string.ride_status_negative_button) { _, _ ->
            viewModel.onDialogClosed()
            requireNavigator().navigate(SeriesDestination(rideIdArg))
        }
        builder.setOnDismissListener {
            viewModel.onDialogClosed()
        }
        builder.create().show()
    }

    /**
     * A single ticket opens directly without a chooser; otherwise each passenger gets one option,
     * titled with their name.
     */
    private fun showTicketOptions(tickets: Tickets.MobileTickets) {
        if (tickets.tickets.size == 1) {
            val ticket = tickets.tickets[0]
            onTicketOptionSelected(tickets, ticket)
        } else {
            createBottomOptions {
                tickets.tickets.forEach { ticket ->
                    option {
                        title = ErrorMessage.fromText(ticket.passengerName)
                        icon = IconType.TICKET
                        onClick { onTicketOptionSelected(tickets, ticket) }
                    }
                }
            }.show()
        }
    }

    /** Schedules a peek-height update on the view's message queue. */
    private fun schedulePeekHeightUpdate() {
        // Removing a pending update first collapses successive calls into one.
        val view = requireView()
        view.removeCallbacks(peekHeightUpdater)
        view.post(peekHeightUpdater)
    }

    /**
     * The ticket-shop key and its ticket-id key must match what the ticket shop puts in its result
     * bundle, or the listener never fires or finds no id.
     */
    companion object {
        private const val CREATE_TIPPING_BUNDLE = "tipping_dialog_bundle"
        private const val TICKET_SHOP_REQUEST = "ticket-shop-result-bundle"
        private const val TICKET_SHOP_TICKET_ID = "ticket-shop-ticketid"

        /**
         * The arguments are set here, before anything reads the view model, because
         * createViewModel depends on them.
         */
        fun newInstance(rideId: String, fromBookingList: Boolean) =
            RideStatusFragment().apply {
                rideIdArg = rideId
                fromBookingListArg = fromBookingList
            }
    }
}
