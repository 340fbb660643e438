/*
 * Drives the ride-creation screen's features against a live backend session. Each test signs up a
 * user and creates an unbooked ride. It then builds a composite knot that is already in the Ready
 * map state on a chosen step, registers the features under test, and only then starts the knot.
 * Outcomes are read from the knot's state stream, mapped to its step and mostly filtered to the
 * awaited step type with a ten-second timeout, so a step that never comes fails instead of
 * hanging. Effects at the backend are checked afterwards by asking the service for the ride's
 * status.
 */
package location2

import android.app.Application
import app.api.NetworkResult
import app.booking.DepartureTime
import app.booking.Lounge
import address.DefaultAddressFormatter
import app.booking.model2.BookingData
import app.booking.model2.BookingOptions
import app.booking.model2.BookingState
import app.booking.model2.DriverNote
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.OptionsData
import app.booking.model2.PointsOfInterestData
import app.booking.model2.RideStatus.CancelledStatus
import app.booking.model2.UserLocation
import app.booking.toProductModel
import app.map.viewport.LocationAddress
import app.map.viewport.MapCameraTarget
import app.map.CancelRide
import app.mapper.toMarkerModel
import app.mapper.toEditableStep
import app.mapper.toRawStep
import app.mapper.unconfirmAll
import app.mapper.unwrapPlan
import app.ride.booking.RideCanceller
import di.component.DialogComponent
import di.component.ValueHolder
import mapping.toRideDetails
import text.ref.ErrorMessage
import app.auth.FirebaseProvider
import app.config.BundledAppSettings
import app.ride.observer.RideModule
import com.dormeria.lib.api.v1.models.ApiCancellationRequest
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.compositeKnot
import geo.GeoPoint
import app.format.SystemTimeProvider
import app.format.TimeTextFormatter
import app.payment2.LocaleFactory
import kotlinx.coroutines.flow.first
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticketing.BackendSession
import RideEnums.RideState
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse
import java.util.concurrent.TimeUnit

/**
 * Ride tracking on the ride-creation screen (RideTrackingFeature on the screen's knot): once the ride is
 * requested, the offers step follows the backend's ride; when the ride is cancelled meanwhile, the step
 * goes back to the options the ride was requested with, and the screen shows the cancellation's note
 * (SignalBridge). Cancelling the ride from the booking step (RideCreationFeature) cancels it at the
 * backend and steps back; a cancel the backend refuses shows its message and returns to the booking.
 * Back on the screen (BackNavigationFeature) walks the steps back, cancelling the offers' ride first.
 * The offers step (OfferSelectionFeature) lists the ride's offers, and choosing one moves on to its booking.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideTrackingTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own session and signs up its
     * own user.
     */
    private val backend = BackendSession()

    /**
     * Runs after every test, whether it passed or failed, so no session outlives its test.
     */
    @After
    fun stop() = backend.stop()

    /**
     * Rebuilds the options the ride was requested with from the backend's ride: the pickup time as
     * a fixed departure, origin and destination at the ride's coordinates with fixed names, no
     * booking options, and the product's area on both ends. The double bang throws if the ride has
     * no pickup or pickup time.
     */
    private fun optionsOf(ride: ApiRideResponse, product: ApiProduct) = OptionsData(
        DepartureTime.Fixed(ride.pickup!!.time!!, Lounge.Departure),
        LocationAddress.DetailedAddress(GeoPoint(ride.origin.lat, ride.origin.lng), "Hauptbahnhof"),
        LocationAddress.DetailedAddress(GeoPoint(ride.destination.lat, ride.destination.lng), "Ostkreuz"),
        BookingOptions(emptyList(), emptyList(), DriverNote.Disabled), product.toProductModel(4), product.drtArea, product.drtArea, 15f, null,
    )

    /** What the booking sheet's cancel (EldeZoBookingViewModel) asks for: the ride's cancellation, while its step shows the cancelling. */
    private data object CancelClicked

    @Test
    fun theOffersFollowTheRideAndACancelledRideGoesBackToItsOptions() {
        // Signs up first, so the ride is created for that user, unbooked.
        val ride = runBlocking {
            backend.signUp("+4915180081")
            backend.createRide(book = false)
        }
        // Read after sign-up because it asks for the current user's products, and it fails unless
        // that user has exactly one, since currentProduct takes single().
        val product = currentProduct()
        // The backend pushes the ride's changes to the realtime database of the app's environment; the app's change
        // detector hears of them there, after which the app fetches the ride again.
        val firebase = FirebaseProvider(BundledAppSettings().demo.firebaseRealtimeDatabaseUrl)
        val module = RideModule()
        // The detector and the registry come from the app's own module, wired to the backend's
        // service and store, so the tracking feature hears of a cancel by the same path the app
        // uses.
        val detector = module.provideRideChangeDetector(backend.service, firebase.createRepository(firebase.createAuthenticator(backend.service), firebase.getDatabase()))
        val observer = module.provideRideObserverRegistry(backend.service, detector, backend.store)
        val optionsData = optionsOf(ride, product)
        val (origin, destination) = optionsData.origin to optionsData.destination
        // The screen starts in the offers' loading step for this ride, and the tracking feature
        // has to replace it with the offer list.
        val loading = BookingState.BookingOffers.OffersLoading(optionsData, MapCameraTarget.CenterOnPoint(origin.point, 15f), ride.id, product)
        val knot = knotOn(loading)
        RideTrackingFeature(observer).register(knot)
        // The notes are subscribed before start, so a note emitted at any point afterwards is
        // recorded.
        val notes = SignalBridge().also { it.register(knot) }.pageFlow().test()
        knot.start()
        // Each filter below subscribes anew to the knot's state, which gives the current state
        // first, so a step that was already reached is still found.
        val steps = knot.state.map { (it as MapState.Ready).step }

        val offers = steps.filter { it is BookingState.BookingOffers.OfferList }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        // Compares the ride id and the ordered offer ids in one list, so a mismatch in either
        // shows up in the same failure.
        assertEquals(listOf(ride.id to ride.offeredSolutions.map { it.id }), listOf((offers as BookingState.BookingOffers.OfferList).let { it.rideId to it.rideData.offeredSolutions.map { solution -> solution.id } }))

        // Cancels at the backend directly, with the ride's current version, so the screen can only
        // learn of it through the change detector.
        runBlocking { backend.service.cancelRide(ride.id, ApiCancellationRequest(ride.version, null, null)) }
        val options = steps.filter { it is BookingState.BookingOptions }.timeout(10, TimeUnit.SECONDS).blockingFirst() as BookingState.BookingOptions
        // Only origin and destination are compared: they must be the addresses of the options the
        // ride was requested with.
        assertEquals(listOf(origin, destination), listOf(options.origin, options.destination))
        // The note arrives asynchronously, so this waits for it; if it never comes, the assertion
        // below fails.
        notes.awaitCount(1)
        // Exactly one note is expected: the offered-ride cancel stage as a marker model for this
        // ride's uri.
        assertEquals(listOf(CancelledStatus.CancelStage.OfferedRide.toMarkerModel(ride.uri, null)), notes.values())
        knot.dispose()
    }

    @Test
    fun cancellingTheRideInCreationCancelsItAtTheBackendAndARefusedCancelShowsItsMessage() {
        val ride = runBlocking {
            backend.signUp("+4915180082")
            backend.createRide(book = false)
        }
        val product = currentProduct()
        val optionsData = optionsOf(ride, product)
        // Starts where the booking sheet's cancel has already put the step, on the ride's first
        // offer.
        val cancelling = BookingState.Booking.BookingCancelling(
            optionsData, MapCameraTarget.CenterOnPoint(optionsData.origin.point, 15f),
            BookingData(ride.id, ride.offeredSolutions.first().id, false), ride.toRideDetails(product), product,
        )
        // Runs one cancel on a fresh knot in the cancelling step and returns the first step that
        // differs from it. It is called twice on the same ride, the second time after the backend
        // has already cancelled it.
        fun cancel(snackbars: DialogComponent): BookingState {
            val knot = knotOn(cancelling)
            // Plays the booking sheet's part: on CancelClicked it keeps the state and emits a
            // CancelRide action with the ride's id and version, which RideCreationFeature takes to
            // the backend.
            knot.registerPrime<CancelClicked, Any> {
                changes { reduce<CancelClicked> { this + CancelRide(ride.id, ride.version) } }
            }
            RideCreationFeature(RideCanceller(backend.service), snackbars).register(knot)
            knot.start()
            knot.change.accept(CancelClicked)
            // The filter skips the unchanged cancelling step, so the result is the step the
            // feature moves to next; the knot is disposed only after that step is read.
            return knot.state.map { (it as MapState.Ready).step }.filter { it != cancelling }.timeout(10, TimeUnit.SECONDS).blockingFirst()
                .also { knot.dispose() }
        }

        // First cancel: the backend accepts it, the step returns to the plan the cancelling step
        // was built on, and the ride's status confirms the cancellation.
        assertEquals(cancelling.unwrapPlan(), cancel(DialogComponent.factory.create()))
        assertEquals(RideState.CANCELLED, runBlocking { (backend.service.getRideStatus(ride.id) as NetworkResult.Success).data.state })

        val snackbars = DialogComponent.factory.create()
        // Subscribed before the second cancel, so the refusal's message is recorded.
        val messages = snackbars.provide().test()
        // The ride is already cancelled, so the backend refuses this cancel. The step returns to
        // the loaded booking with the same ride data, and exactly one error message goes to the
        // snackbars.
        val booking = cancel(snackbars) as BookingState.Booking.BookingConfirmation.BookingLoaded
        assertEquals(cancelling.rideData, booking.rideData)
        assertEquals(1, messages.values().size)
        assertTrue((messages.values().single() as ValueHolder).value is ErrorMessage)
    }

    /** The signed-in user's one product, as the backend stand-in hands it out. */
    private fun currentProduct() = runBlocking { (backend.service.getCurrentUser() as NetworkResult.Success).data.products.single() }

    /** A knot whose map is ready on [step]. */
    private fun knotOn(step: BookingState) = compositeKnot<Any> {
        state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, step, PointsOfInterestData()) }
    }

    /**
     * The ride's offer-list step, on the options and camera target from optionsOf, with the ride's
     * details for the product.
     */
    private fun offersOf(ride: ApiRideResponse, product: ApiProduct) = optionsOf(ride, product).let {
        BookingState.BookingOffers.OfferList(it, MapCameraTarget.CenterOnPoint(it.origin.point, 15f), ride.id, ride.toRideDetails(product), product)
    }

    @Test
    fun backFromTheOffersCancelsTheirRideAndReturnsToTheOptions() {
        val ride = runBlocking {
            backend.signUp("+4915180083")
            backend.createRide(book = false)
        }
        // Turns on several booking solutions; only with them does back from the offers cancel the
        // ride, unlike the offers case in the next test.
        val product = currentProduct()
            .let { it.copy(features = it.features.copy(multipleBookingSolutions = true)) }
        val offers = offersOf(ride, product)
        val knot = knotOn(offers)
        val back = BackNavigationFeature(knot as CompositeKnot<MapState>).also { it.register(knot) }
        // RideCreationFeature is registered too, since it carries out at the backend the cancel
        // that back starts.
        RideCreationFeature(RideCanceller(backend.service), DialogComponent.factory.create()).register(knot)
        // Subscribed before start, so the first value of whether the back button shows is
        // recorded.
        val shown = back.observeState().test()
        knot.start()
        // The first press moves the offers to OffersCancelling.
        back.dismiss()
        val steps = knot.state.map { (it as MapState.Ready).step }
        // While the ride is being cancelled, a second back press waits for it.
        val cancelling = steps.blockingFirst()
        back.dismiss()
        // The step read right after the second press must be the same cancelling step, and it must
        // be OffersCancelling.
        assertEquals(listOf(true, cancelling), listOf(cancelling is BookingState.BookingOffers.OffersCancelling, steps.blockingFirst()))
        // Once the backend has cancelled, the step settles on the options step that toRawStep
        // derives from the offers.
        assertEquals(offers.toRawStep(), steps.filter { it is BookingState.BookingOptions }.timeout(10, TimeUnit.SECONDS).blockingFirst())
        assertEquals(RideState.CANCELLED, runBlocking { (backend.service.getRideStatus(ride.id) as NetworkResult.Success).data.state })
        // The back button was shown throughout: a single value, true.
        assertEquals(listOf(true), shown.values())
        knot.dispose()
    }

    @Test
    fun aLockedOptionsStepIgnoresBackAnOpenNoteClosesFirstAndTheFirstStepClosesTheScreen() {
        val ride = runBlocking {
            backend.signUp("+4915180084")
            backend.createRide(book = false)
        }
        val product = currentProduct()
        val offers = offersOf(ride, product)
        // The options step derived from the offers; each case below starts from it or a variant of
        // it.
        val options = offers.toRawStep()
        // The step after one back press, whether the screen closed, and whether the back button showed.
        fun back(from: BookingState): Triple<BookingState, Boolean, List<Any>> {
            val knot = knotOn(from)
            // Each case gets its own knot and exactly one press, so the cases do not share state.
            val feature = BackNavigationFeature(knot as CompositeKnot<MapState>).also { it.register(knot) }
            val closes = feature.closeEvents().test()
            val shown = feature.observeState().test()
            knot.start()
            feature.dismiss()
            // The state and the close events are read right after dismiss() without waiting, so
            // both have to be there synchronously.
            return Triple((knot.state.blockingFirst() as MapState.Ready).step, closes.values().isNotEmpty(), shown.values())
                .also { knot.dispose() }
        }

        // While the ride is being created, back is ignored: the step stays the same and the screen
        // stays open.
        val locked = options.copy(creatingRide = true)
        assertEquals(Triple(locked, false, listOf<Any>(true)), back(locked))
        // An open driver note closes first, leaving the same options with the note shut.
        assertEquals(Triple(options, false, listOf<Any>(true)), back(options.copy(isEditingDriverNote = true)))
        // A plain options step goes back to its editable step.
        assertEquals(Triple(options.toEditableStep(), false, listOf<Any>(true)), back(options))
        // Without several solutions the offers step straight back, with nothing to cancel.
        assertEquals(Triple(options, false, listOf<Any>(true)), back(offers))
        val products = BookingState.ProductSelection(listOf(product), null, product.id, options, offers.mapViewport)
        // Back from product selection returns to the options it holds, and the back button, hidden
        // there at first, shows again.
        assertEquals(Triple(options, false, listOf<Any>(false, true)), back(products))
        val first = unconfirmAll(options)
        // On the first step, back closes the screen and the button stays hidden.
        assertEquals(Triple(first, true, listOf<Any>(false)), back(first))
    }

    @Test
    fun theOffersStepListsTheRidesOffersAndChoosingOneMovesOnToItsBooking() {
        val ride = runBlocking {
            backend.signUp("+4915180085")
            backend.createRide(book = false)
        }
        val product = currentProduct()
        val offers = offersOf(ride, product)
        val knot = knotOn(offers)
        // German locale with a 24-hour pattern for the offers' times.
        val times = TimeTextFormatter(SystemTimeProvider(), Locale.GERMANY, DateTimeFormatter.ofPattern("HH:mm", Locale.GERMANY))
        val feature = OfferSelectionFeature(knot as CompositeKnot<MapState>, DefaultAddressFormatter(), LocaleFactory.newInstance(Locale.GERMANY), times)
        feature.register(knot)
        knot.start()

        // The first content must already be Ready, since the knot starts on the offer list.
        val sheet = runBlocking { feature.contentFlow().first() } as RideRequestViewState.Ready
        // The sheet keeps the ride's offers in the backend's order.
        assertEquals(ride.offeredSolutions.map { it.id }, sheet.rideOffers.map { it.id })
        // Each hop is drawn in its transport's colour, with its icon.
        val resources = org.robolectric.RuntimeEnvironment.getApplication().resources
        // At least one hop is required; otherwise the resource checks below would pass on nothing.
        val hops = sheet.rideOffers.flatMap { it.hopsToDisplay }
        assertTrue(hops.isNotEmpty())
        // getColor and getDrawable throw for an unknown resource id, so every hop's colour and
        // icon must resolve.
        hops.forEach { resources.getColor(it.transportTypeColor, null); resources.getDrawable(it.transportTypeIcon, null) }
        // The sheet hands on the tapped offer (OffersBottomSheetContent).
        feature.setTitle(ride.offeredSolutions.last().id)
        // The state is read right away, so choosing the last offer must move synchronously to its
        // BookingLoading step, keeping the offers' options, camera target and product.
        assertEquals(
            BookingState.Booking.BookingLoading(offers.optionsData, offers.mapViewport, BookingData(ride.id, ride.offeredSolutions.last().id, false), product),
            (knot.state.blockingFirst() as MapState.Ready).step,
        )
        knot.dispose()
    }
}
