/*
 * Shows one section of booked rides, chosen by the RideFilterType stored in the fragment arguments
 * by newInstance, as a Compose screen fed by three LiveData streams of RidesViewModel. Taps on
 * list rows, bottom-sheet options and ticket choices become navigation, external links or id
 * setters on the view model. Most taps log an analytics event whose choice depends on whether the
 * section is ACTIVE; PAST and FAILED_PAYMENTS share the other event. When the view is created, the
 * fragment logs the screen event, subscribes to booking requests from startInstant (each saves its
 * product and then opens the booking flow), and asks for a refresh.
 */
package app.rides

import di.analytics.logEvent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.booking.CancelArgs
import app.rides.RideTime
import app.booking.Tickets
import app.rides.BottomSheetBuilder
import app.rides.OptionBuilder
import app.rides.createBottomOptions
import app.rides.showBottomOptions
import com.dormeria.lib.api.v1.models.ApiProduct
import errors.ErrorCode
import core.Injector
import resources2.IconType
import destinations.BookingDestination
import destinations.CancelDestination
import app.destination.SeriesDestination
import app.destination.StatusDestination
import app.destination.TicketDestination
import app.analytics.events.BookedRidesActiveScreen
import app.analytics.events.BookedRidesFinishedScreen.INSTANCE as BookedRidesFinishedScreen
import app.analytics.events.BookedRidesOutstandingScreen
import app.analytics.events.FinishedMoreCtaTap
import app.analytics.events.MenuBookedRidesActiceSuppCtaTap
import app.analytics.events.MenuBookedRidesActiveCancelCtaTap
import app.analytics.events.MenuBookedRidesActiveCloseCtaTap
import app.analytics.events.MenuBookedRidesActiveCtaTap
import app.analytics.events.MenuBookedRidesActiveMoreCtaTap
import app.analytics.events.MenuBookedRidesActiveRebookCtaTap
import app.analytics.events.MenuBookedRidesActiveReturnCtaTap
import app.analytics.events.MenuBookedRidesActiveSeriesDetail
import app.analytics.events.MenuBookedRidesActiveTomCtaTap
import app.analytics.events.MenuBookedRidesActiveWeekCtaTap
import app.analytics.events.MenuBookedRidesFinishedCtaTap
import app.analytics.events.MenuBookedRidesPastCloseCtaTap
import app.analytics.events.MenuBookedRidesPastPtCtaTap
import app.analytics.events.MenuBookedRidesPastRebookCtaTap
import app.analytics.events.MenuBookedRidesPastReceiptCtaTap
import app.analytics.events.MenuBookedRidesSeriesCancel
import app.analytics.events.PastWeekCtaTapEvent
import app.analytics.events.ReturnCtaTap.INSTANCE as ReturnCtaTap
import app.analytics.events.SupportCtaTap.INSTANCE as SupportCtaTap
import app.analytics.events.TomorrowCtaTap.INSTANCE as TomorrowCtaTap
import extensions.observe
import geo.GeoPoint
import kotlinx.collections.immutable.toImmutableList
import model.RideFilterType
import navigation.requireNavigator
import prefill.Prefill
import app.estimate.RideBookingRequest
import resources.dimension
import resources.string
import screens.createScaffoldScreenView
import screens.rememberNoOpState
import text.ref.ErrorMessage
import app.ticket.model.Ticket

class BookingListFragment : Fragment() {

        /**
         * Read lazily on first use, so the arguments must already be set. The !! throws if the key
         * is missing, and valueOf throws IllegalArgumentException for an unknown name. newInstance
         * stores the enum name, so ACTIVE is written as "ACTIVE" and read back as ACTIVE.
         */
        private val rideFilterType: RideFilterType by lazy {
            requireArguments().getString(RIDE_FILTER_ARG) !!.let { RideFilterType.valueOf(it) }
        }

        /**
         * The factory gets the filter type and runs only when no RidesViewModel exists yet in this
         * fragment's scope. An existing instance is reused after configuration changes.
         */
        private val viewModel: RidesViewModel by viewModels {
            BookingListViewModelFactory(rideFilterType)
        }

        /**
         * Until the LiveData streams emit, the screen gets an empty list, true and false. onAction
         * is remembered so the same lambda instance is kept across recompositions, while
         * onReachBottom is built anew on each composition.
         */
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View = createScaffoldScreenView(
            stateProvider = { rememberNoOpState() },
            content = { _, snackbarHostState ->
                val departures by viewModel.endInstant.observeAsState(emptyList())
                val isCurrent by viewModel.updatedInstant.observeAsState(true)
                val isLoading by viewModel.rideDateInstant.observeAsState(false)
                val onAction = remember { { event: FilterAction -> handleListEvent(event) } }
                val onReachBottom = { event: RideListAction -> handleVisibility(event) }

                BookingListScreen(
                    snackbarHostState,
                    isCurrent,
                    departures.toImmutableList(),
                    isLoading,
                    onAction,
                    onReachBottom,
                    viewModel.messages,
                )
            },
        )

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // The when covers all three RideFilterType values, so exactly one screen event is
            // logged each time the view is created.
            when (rideFilterType) {
                RideFilterType.ACTIVE -> logEvent(BookedRidesActiveScreen)
                RideFilterType.PAST -> logEvent(BookedRidesFinishedScreen)
                RideFilterType.FAILED_PAYMENTS -> logEvent(BookedRidesOutstandingScreen)
            }

            // The subscription is made before the refresh, so requests that come from the new load
            // are delivered.
            viewModel.observeRequests()

            // This runs on every view creation, including when the fragment's view is rebuilt
            // after coming back from the back stack.
            viewModel.refreshRides()
        }

        /**
         * Written as an extension so that startInstant resolves to the view model's property,
         * while the observe call is made on the fragment.
         */
        private fun RidesViewModel.observeRequests() {
            this@BookingListFragment.observe(startInstant) {
                handleRequest(it)
            }
        }

        /**
         * The product is saved before navigating, so it is already stored when the booking
         * destination starts.
         */
        private fun handleRequest(request: RideBookingRequest) {
            addToCart(request.product)
            request.submitFilter()
        }

        private fun addToCart(product: ApiProduct) {
            Injector.instance().productRepository().save(product)
        }

        /**
         * Pickup and dropoff coordinates are copied into GeoPoint prefills. The time prefill is
         * set only when departureTime is non-null and carries timeMode with it; otherwise
         * BookingDestination receives a null time.
         */
        private fun RideBookingRequest.submitFilter() {
            val origin = Prefill.Value(GeoPoint(pickup.latitude, pickup.longitude))
            val destination = Prefill.Value(GeoPoint(dropoff.latitude, dropoff.longitude))
            val time = departureTime?.let { Prefill.Value(RideTime.DepartureTime(it, timeMode)) }
            requireNavigator().startBooking(
                BookingDestination(origin = origin, destination = destination, time = time)
            )
        }

        /**
         * Options arrive as a Set, so they are sorted by sortOrder to fix their order in the
         * sheet. sortedBy is stable, so options with equal keys keep the set's iteration order.
         */
        private fun addOptions(
        builder: BottomSheetBuilder,
        options: Set<EldeZoBookingState>
    ) {
        options.sortedBy { it.sortOrder() }.forEach {
            builder.option {
                addOption(it, this)
            }
        }
    }

    /**
     * One branch per EldeZoBookingState subtype. Because when is used as an expression, adding
     * a new subtype fails to compile until it is handled here.
     */
    private fun addOption(
        it: EldeZoBookingState, listBuilder: OptionBuilder,
    ) = when (it) {
        is EldeZoBookingState.Action.Booking -> listBuilder.apply {
            textRes(string.openArguments)
            icon(dimension.layer)
            onClick { it.openBooking() }
        }
        is EldeZoBookingState.Action.Cancel -> listBuilder.apply {
            textRes(string.btnGetAQuoteApp)
            icon(dimension.rectangle)
            onClick { it.onCancelAction() }
        }
        is EldeZoBookingState.Action.Details -> listBuilder.apply {
            textRes(string.quickquote_address_detail_details)
            icon(dimension.notice)
            onClick { onDetailsAction(it) }
        }
        is EldeZoBookingState.Action.Invoice -> listBuilder.apply {
            textRes(string.chat_loader_error)
            icon(dimension.lifecycleScope)
            onClick { onInvoiceAction(it) }
        }
        is EldeZoBookingState.Action.Rebook -> listBuilder.apply {
            textRes(string.btnGetAQuoteAddr)
            icon(dimension.spinner)
            onClick { onRebookAction(it) }
        }
        is EldeZoBookingState.Action.Help -> listBuilder.apply {
            textRes(ErrorCode.flItemFoodScenario)
            icon(IconType.RIDE)
            onClick { onHelpAction(it) }
        }
        is EldeZoBookingState.Action.Link -> listBuilder.apply {
            text(it.label)
            icon(dimension.logoutLabelCorden)
            // The explicit label makes the call go to the fragment's openLink and not to anything
            // on the OptionBuilder receiver that apply introduces.
            onClick { this@BookingListFragment.openLink(it) }
        }
        is EldeZoBookingState.Action.Url -> listBuilder.apply {
            // Url and Support use the same text and icon. Url opens an external address, while
            // Support navigates inside the app.
            textRes(string.qcTitleReportClaim)
            icon(IconType.suggestionRowPadding)
            onClick { openUrl(it) }
        }
        is EldeZoBookingState.Action.Ride -> listBuilder.apply {
            textRes(string.detailsInputApi)
            icon(IconType.photosHSpan)
            onClick { openRide(it) }
        }
        is EldeZoBookingState.Group.Series -> listBuilder.apply {
            textRes(string.bottom)
            icon(IconType.photosHSpan)
            onClick { openEldeZo(it) }
        }
        is EldeZoBookingState.Action.Note -> listBuilder.apply {
            // Note sets only text and gives no icon and no click handler, unlike every other
            // branch.
            text(ErrorMessage.fromText(it.note))
        }
        is EldeZoBookingState.Action.Support -> listBuilder.apply {
            textRes(string.qcTitleReportClaim)
            icon(IconType.suggestionRowPadding)
            onClick { requireNavigator().navigate(app.destination.SupportDestination) }
        }
    }

    /**
     * A series cancels with CancelType.RIDE_SERIES and a single ride with CancelType.RIDE; both
     * pass the id through CancelArgs.
     */
    private fun openEldeZo(it: EldeZoBookingState.Group.Series) {
        logEvent(MenuBookedRidesSeriesCancel)
        requireNavigator().navigate(CancelDestination(CancelArgs(it.id, CancelArgs.CancelType.RIDE_SERIES)))
    }

    private fun openRide(it: EldeZoBookingState.Action.Ride) {
        logEvent(MenuBookedRidesActiveCancelCtaTap)
        requireNavigator().navigate(CancelDestination(CancelArgs(it.id, CancelArgs.CancelType.RIDE)))
    }

    /**
     * ACTION_VIEW asks the system for any app that can open the parsed URL. startActivity throws
     * ActivityNotFoundException if none is installed.
     */
    private fun openUrl(it: EldeZoBookingState.Action.Url) {
        if (rideFilterType == RideFilterType.ACTIVE) {
            logEvent(MenuBookedRidesActiceSuppCtaTap)
        } else {
            logEvent(SupportCtaTap)
        }
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
    }

    /**
     * This handler and those for Invoice, Rebook and Cancel follow one pattern. Each logs the
     * ACTIVE event or the shared PAST/FAILED_PAYMENTS event, then passes the option's id to a
     * different view model setter.
     */
    private fun onDetailsAction(it: EldeZoBookingState.Action.Details) {
        if (rideFilterType == RideFilterType.ACTIVE) {
            logEvent(MenuBookedRidesActiveReturnCtaTap)
        } else {
            logEvent(ReturnCtaTap)
        }
        viewModel.setFilterTag(it.id)
    }

    private fun onInvoiceAction(it: EldeZoBookingState.Action.Invoice) {
        if (rideFilterType == RideFilterType.ACTIVE)
            logEvent(MenuBookedRidesActiveTomCtaTap)
        else
            logEvent(TomorrowCtaTap)
        viewModel.setSelectedId(it.id)
    }

    private fun onRebookAction(it: EldeZoBookingState.Action.Rebook) {
        if (rideFilterType == RideFilterType.ACTIVE) logEvent(MenuBookedRidesActiveWeekCtaTap)
        else logEvent(PastWeekCtaTapEvent)
        viewModel.setSortOrder(it.id)
    }

    /**
     * Unlike openUrl, this logs the same event whatever the filter type is.
     */
    private fun openLink(it: EldeZoBookingState.Action.Link) {
        logEvent(MenuBookedRidesPastReceiptCtaTap)
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(it.url)
            )
        )
    }

    /**
     * Mobile tickets may need a passenger choice, so they go to showFilterDialog. A web ticket is
     * wrapped as Ticket.WebTicket and opened in the ticket destination.
     */
    private fun onHelpAction(it: EldeZoBookingState.Action.Help) {
        logEvent(MenuBookedRidesPastPtCtaTap)
        when (val tickets = it.tickets) {
            is Tickets.MobileTickets -> showFilterDialog(tickets)
            is Tickets.WebTicket -> requireNavigator().navigate(TicketDestination(Ticket.WebTicket(tickets.url)))
        }
    }

    /**
     * This uses the navigator's open call with the series id, not navigate as the other handlers
     * do.
     */
    private fun EldeZoBookingState.Action.Booking.openBooking() {
        requireNavigator().open(SeriesDestination(id))
    }

    private fun EldeZoBookingState.Action.Cancel.onCancelAction() {
        if (rideFilterType == RideFilterType.ACTIVE) logEvent(MenuBookedRidesActiveRebookCtaTap)
        else logEvent(MenuBookedRidesPastRebookCtaTap)
        viewModel.setQuery(id)
    }

    /**
     * Status navigates with true as the second StatusDestination argument. Series logs the ACTIVE
     * series event even when the section is PAST or FAILED_PAYMENTS.
     */
    private fun handleListEvent(event: FilterAction) {
        when (event) {
            is FilterAction.Status -> {
                if (rideFilterType == RideFilterType.ACTIVE)
                    logEvent(MenuBookedRidesActiveCtaTap)
                else
                    logEvent(MenuBookedRidesFinishedCtaTap)
                requireNavigator().navigate(StatusDestination(event.id, true))
            }
            is FilterAction.Options -> {
                if (rideFilterType == RideFilterType.ACTIVE) logEvent(MenuBookedRidesActiveMoreCtaTap)
                else logEvent(FinishedMoreCtaTap)
                showOptions(event.options)
            }
            is FilterAction.Series -> {
                logEvent(
                    MenuBookedRidesActiveSeriesDetail
                )
                requireNavigator().navigate(SeriesDestination(event.id))
            }
        }
    }

    /**
     * Refresh reloads the list, and LoadMoreRides asks the view model for the next rides.
     */
    private fun handleVisibility(event: RideListAction) {
        when (event) {
            is RideListAction.Refresh -> viewModel.refreshRides()
            is RideListAction.LoadMoreRides -> viewModel.loadMoreRides()
        }
    }

    /**
     * The close action is added after the sorted options, and tapping it only logs an event.
     */
    private fun showOptions(series: Set<EldeZoBookingState>) {
        showBottomOptions {
            addOptions(this, series)
            action {
                text(ErrorMessage.fromResource(ErrorCode.close))
                onClick { onActionClick() }
            }
        }
    }

    private fun onActionClick() {
        if (rideFilterType == RideFilterType.ACTIVE) {
            logEvent(MenuBookedRidesActiveCloseCtaTap)
        } else {
            logEvent(MenuBookedRidesPastCloseCtaTap)
        }
    }

    /**
     * With exactly one ticket, the sheet is skipped and that ticket opens directly, so single()
     * cannot throw here. With three tickets, the sheet shows three rows, each labelled with its
     * passengerName. An empty list gives a sheet with no rows.
     */
    private fun showFilterDialog(tickets: Tickets.MobileTickets) {
        if (tickets.tickets.size == 1) {
            requireNavigator().openItem(
                tickets.fallbackUrl,
                tickets.tickets.single().ticketIdent,
                tickets.tickets.single().ticketIssuer
            )
            return
        }

        // Unlike showBottomOptions in showOptions, createBottomOptions returns a sheet that must
        // be shown explicitly.
        createBottomOptions {
            tickets.tickets.forEach { ticket ->
                option {
                    text(ErrorMessage.fromText(ticket.passengerName))
                    icon(IconType.RIDE)
                    onClick {
                        requireNavigator().openItem(tickets.fallbackUrl, ticket.ticketIdent, ticket.ticketIssuer)
                    }
                }
            }
        }.show()
    }

    companion object {
        /**
         * The one key shared by newInstance, which writes the filter name, and the rideFilterType
         * getter, which reads it.
         */
        private const val RIDE_FILTER_ARG = "ride_filter_section"

        /**
         * Create the fragment through this function so that the lazy argument read finds the key.
         */
        fun newInstance(rideFilterType: RideFilterType): BookingListFragment = BookingListFragment().also {
            it.arguments = Bundle().apply { putString(RIDE_FILTER_ARG, rideFilterType.name) }
        }
    }
}
