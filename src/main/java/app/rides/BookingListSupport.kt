package app.rides

import address.AddressFormatter
import address.AddressFormatterLocator
import api.client.ApiServiceProvider
import app.analytics.AnalyticsModule
import app.bootstrap.BootstrapProvider
import app.destination.Destination
import app.estimate.RideBookingRequest
import app.format.TimeModule
import app.navigation.extensions.Navigator
import app.payment10.RideFilterType
import app.payment2.FormatMoneyAction
import app.payment2.PaymentComponent
import app.payment4.Money
import app.ride.current.CurrentRideSource
import app.ride.observer.RideDependencies
import app.startup.AppDependencies
import com.dormeria.lib.api.v1.models.ApiFareResponse
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import com.dormeria.lib.api.v1.models.RideCharge
import java.time.LocalDate
import java.util.TimeZone
import text.ref.ErrorMessage

/** The filter of the list a BookingListViewModelFactory builds the view model for (the rides component's AppComponent). */
internal class BookingListModule(private val rideFilterType: RideFilterType) : AppComponent {
    override fun getRideFilterType(): RideFilterType = rideFilterType
}

// The rides component's builder (RidesComponentFactory.Builder) under the names BookingListViewModelFactory calls.
internal fun RidesComponentFactory.Builder.appDependencies(d: AppDependencies) = setRepositoryModule(d)
internal fun RidesComponentFactory.Builder.ridesProductSeriesBookingListEnabledSource(d: BootstrapProvider) = setApiModule(d)
internal fun RidesComponentFactory.Builder.rideDependencies(d: RideDependencies) = setDispatcherModule(d)
internal fun RidesComponentFactory.Builder.paymentRepository(d: PaymentComponent) = setRidesApi(d)
internal fun RidesComponentFactory.Builder.timeFormatter(d: AnalyticsModule) = setAnalyticsModule(d)
internal fun RidesComponentFactory.Builder.rideFilterType(d: AppComponent) = setAppComponent(d)
internal fun RidesComponentFactory.Builder.apiServiceProvider(d: ApiServiceProvider) = setPreferencesModule(d)
internal fun RidesComponentFactory.Builder.currentRideSource(d: CurrentRideSource) = setDatabaseModule(d)
internal fun RidesComponentFactory.Builder.defaultDispatcher(d: TimeModule) = setLocationModule(d)
internal fun RidesComponentFactory.Builder.addressFormatterLocator(d: AddressFormatterLocator) = setRidesModule(d)
internal fun RidesComponent.bookingListViewModel(): RidesViewModel = viewModel

// The app-wide holders, read by BookingListViewModelFactory as get().
internal fun AppDependencies.Companion.get() = instance
internal fun RideDependencies.Companion.get() = instance
internal fun CurrentRideSource.Companion.get() = instance
internal fun AddressFormatterLocator.AddressFormatterHolder.get() = instance

// A rebooking request (RideBookingRequest) under the names the bookings list reads.
internal val RideBookingRequest.pickup: ApiLocation get() = origin
internal val RideBookingRequest.dropoff: ApiLocation get() = destination
internal val RideBookingRequest.departureTime get() = bookingTime
internal val RideBookingRequest.timeMode get() = lounge

// The navigator's calls of the bookings list.
internal fun Navigator.open(destination: Destination) = navigate(destination)
internal fun Navigator.startBooking(destination: Destination) = navigate(destination)

/** Opens a ride's mobile ticket: its [ident] from its [issuer], or the ticket page at [fallbackUrl]. */
internal fun Navigator.openItem(fallbackUrl: String, ident: app.booking.TicketIdent, issuer: String) =
    app.ride.status.openTicket(this, fallbackUrl, ident, issuer)

// What RideBookingFormatter reads of a booked ride and a series.
internal val RideBooking.id: String get() = rideId
internal val RideBooking.tags: Set<EldeZoBookingState> get() = moreOptions
/** The list's booking holds no cancellation reason, so every cancelled ride reads as cancelled by the passenger. */
internal val RideBooking.isCancelledByOperator: Boolean get() = false
/** The ride's times are shown in the device's time zone. */
internal val RideBooking.timeZone: TimeZone get() = TimeZone.getDefault()
/** The ride's receipt, when it has one. */
internal val RideBooking.cancellation get() = moreOptions.firstOrNull { it is EldeZoBookingState.Action.Link }
internal val RideBooking.fare: RideCharge get() = payment
internal val EldeZoBooking.id: String get() = seriesId
internal val EldeZoBooking.tags: Set<EldeZoBookingState> get() = moreOptions
internal val EldeZoBooking.timeZone: TimeZone get() = TimeZone.getDefault()
internal val EldeZoBooking.dates: List<LocalDate> get() = additionalDates.map { LocalDate.parse(it.take(10)) }

// A ride's charge under the names RideBookingFormatter reads.
internal val RideCharge.Calculated.minorUnits get() = price
internal val RideCharge.Calculated.currencyCode get() = currency
internal val RideCharge.Charged.minorUnits get() = price
internal val RideCharge.Charged.currencyCode get() = currency
internal val RideCharge.Charged.paymentMethod: ApiPaymentMethodResponse get() = method

internal fun FormatMoneyAction.format(amount: Money, isEstimated: Boolean): ErrorMessage = format(amount, isEstimated)

internal fun AddressFormatter.format(location: ApiLocation): String = format(location.address)

internal val ApiLocation.latitude get() = lat
internal val ApiLocation.longitude get() = lng

/** A payment method's title, as a ride's row names it. */
internal fun app.payment2.FormatPaymentMethodAction.format(paymentMethod: app.payment4.PaymentMethod): ErrorMessage =
    render(paymentMethod, app.payment2.FormatPaymentMethodAction.DisplayMode.TITLE_ONLY)

internal fun ErrorMessage?.orEmpty(): ErrorMessage = this ?: ErrorMessage.EMPTY
