/*
 * Hosts a Compose scaffold screen whose user events are routed by handleEvent, either straight to
 * the view model or through a date, time or place picker whose result is then passed to the view
 * model. The view model is built lazily by CalriVikViewModelFactory, with the rideIdArg argument
 * as its shop slug. When the view model's refresh event flow emits a ticket id, the fragment
 * publishes it as a fragment result and navigates up. Back presses, from the system or the top
 * bar, call refresh on the view model instead of navigating.
 */
package calrivik

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.defaultStartMillis
import app.base.viewmodel.showBirthDatePicker
import app.base.viewmodel.showDatePicker
import app.base.viewmodel.showUnconstrainedDatePicker
import app.common.flow.collectFlow
import app.common.navigation.FragmentArgumentDelegate
import app.destination.SearchDestination
import app.map.viewport.LocationAddress
import app.navigation.extensions.requireNavigator
import app.ui.composables.TopAppBar
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import calrivik.Option.DateOption.DateConstraint
import androidx.compose.ui.res.stringResource
import ui.screen.createScaffoldScreenView
import ui.state.collectState
import kotlin.collections.setOf

internal class CalriVikFragment : Fragment(), BackPressHandler {

    var rideIdArg: String? by app.common.navigation.ArgumentProperty()

    /**
     * The factory producer runs on first access to viewModel, and only when no view model exists
     * yet in this fragment's store. rideIdArg is therefore read once at that point, so it must be
     * set before then, and later changes never reach an existing view model.
     */
    private val viewModel: CalriVikViewModel by viewModels(
        factoryProducer = { createViewModelFactory() },
    )

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return CalriVikViewModelFactory(rideIdArg)
    }

    /**
     * Has the same effect as the top-bar navigation click: the view model refreshes, no navigation
     * happens here, and true is returned.
     */
    override fun onBackPressed(): Boolean {
        viewModel.refresh()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Both slots read the same animated state collected from viewModel.state, and the top bar
        // shows progress whenever CalriVikState.isLoading reports true for that state.
        return createScaffoldScreenView(
            topBar = { animatedState ->
                TopAppBar(
                    title = stringResource(R.string.ticket_shop_title),
                    showProgress = CalriVikState.isLoading(animatedState.value),
                    onClickNavigation = { handleEvent(CalriVikEvent.OnBackClicked) },
                )
            },
            state = { viewModel.state.collectState() },
            content = { animatedState, snackbarHostState ->
                val state = animatedState.value
                CalriVikContent(
                    purchaseState = state,
                    snackbarHostState = snackbarHostState,
                    navigationEvents = viewModel.navigationEvents,
                    onEvent = { event -> handleEvent(event) },
                )
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emitted ticket id, which may be null, goes to onTicketIdResult, which sets the
        // fragment result and leaves the screen.
        collectFlow(viewModel.refreshEventsFlow) { ticketId ->
            onTicketIdResult(ticketId)
        }
    }

    private fun handleEvent(event: CalriVikEvent) {
        return when (event) {
            CalriVikEvent.OnBackClicked -> viewModel.refresh()
            is CalriVikEvent.OnTicketingProductClicked -> viewModel.selectProduct(
                slug = event.ticketingProductSlug,
            )
            is CalriVikEvent.OnBuyNowClicked -> {
                // The fragment itself is handed over as the host for the purchase, together with
                // the payment method and shop slug carried by the event.
                viewModel.purchase(
                    paymentMethod = event.paymentMethod,
                    shopSlug = event.slug,
                    hostingFragment = this,
                )
            }
            is CalriVikEvent.OnDateClicked -> {
                // The constraint only decides which picker is shown. All three handlers send the
                // picked epoch millis to selectDate in the same way.
                when (event.constraint) {
                    DateConstraint.BIRTHDAY -> {
                        // Opens at the option's current value converted to epoch millis, or at
                        // defaultStartMillis() when the option has no value yet.
                        parentFragmentManager.showBirthDatePicker(
                            titleText = event.title,
                            initialDate = event.currentValue
                                ?.toEpochMilli()
                                ?: defaultStartMillis(),
                        ) { pickedDate ->
                            onBirthdayPicked(event, pickedDate)
                        }
                    }
                    DateConstraint.FUTURE -> {
                        // No initial date is passed here, unlike in the birthday picker.
                        parentFragmentManager.showDatePicker(
                            titleText = event.title,
                        ) { pickedDate ->
                            onFuturePicked(event, pickedDate)
                        }
                    }
                    DateConstraint.NONE -> {
                        parentFragmentManager.showUnconstrainedDatePicker(
                            title = event.title,
                            onPicked = { onNonePicked(event, it) },
                        )
                    }
                }
            }
            is CalriVikEvent.OnTimeClicked -> {
                // The clock format follows the device's 24-hour setting. With no current value,
                // the picker opens at hour 0, minute 0.
                val is24HourFormat = DateFormat.is24HourFormat(requireContext())
                val picker = MaterialTimePicker
                    .Builder()
                    .setTimeFormat(if (is24HourFormat) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
                    .setHour(event.currentHourMinute?.first ?: 0)
                    .setMinute(event.currentHourMinute?.second ?: 0)
                    .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                    .build()
                // Runs only when the user confirms, so cancelling leaves the option unchanged.
                picker.addOnPositiveButtonClickListener { onTimePicked(event, picker, it) }
                // Shown in the child fragment manager without a tag.
                picker.show(childFragmentManager, null)
            }
            is CalriVikEvent.OnOptionChanged -> {
                viewModel.selectValue(event.slug, event.value, event.type)
            }
            is CalriVikEvent.OnGeolocationClicked -> {
                // The search screen reports the picked place through this fragment result.
                setFragmentResultListener("search-fragment-bundle") { _, bundle ->
                    val searchResult = bundle
                        .getSerializable("search-fragment-location") as? LocationAddress
                    // The safe cast gives null when the key is missing or holds another type. In
                    // that case no location is selected, but the listener is still removed below.
                    if (searchResult != null) {
                        viewModel.selectLocation(event.slug, searchResult, event.type)
                    }
                    // Removing the listener after one result stops a later search result from
                    // changing this option. Each geolocation click registers a fresh listener
                    // bound to its own slug and type.
                    clearFragmentResultListener("search-fragment-bundle")
                }

                // The search screen opens restricted to the PLACES type, with the other parameters
                // left null or false.
                requireNavigator().navigate(
                    SearchDestination(
                        SearchDestination.SearchParameters(
                            null,
                            null,
                            false,
                            setOf(SearchDestination.SearchType.PLACES),
                        ),
                    )
                )
            }
        }
    }

    /**
     * All three date handlers are identical: each forwards the picked millis with the event's slug
     * and option type to selectDate.
     */
    private fun onBirthdayPicked(event: CalriVikEvent.OnDateClicked, pickedDate: Long) {
        viewModel.selectDate(
            slug = event.slug,
            value = pickedDate,
            optionType = event.type,
        )
    }

    private fun onFuturePicked(event: CalriVikEvent.OnDateClicked, pickedDate: Long) {
        viewModel.selectDate(
            slug = event.slug,
            value = pickedDate,
            optionType = event.type,
        )
    }

    private fun onNonePicked(event: CalriVikEvent.OnDateClicked, pickedDate: Long) {
        viewModel.selectDate(
            slug = event.slug,
            value = pickedDate,
            optionType = event.type,
        )
    }

    private fun onTimePicked(
        event: CalriVikEvent.OnTimeClicked,
        picker: MaterialTimePicker,
        view: View?,
    ) {
        // MaterialTimePicker reports the hour as 0 to 23 in both clock formats. For example, 2:30
        // PM picked in 12-hour mode arrives as hour 14 and minute 30.
        val hour = picker.hour
        val minute = picker.minute
        viewModel.selectTime(
            slug = event.slug,
            hours = hour,
            minutes = minute,
            optionType = event.type,
        )
    }

    /**
     * For example, "t1" becomes a bundle with "ticket-shop-ticketid" set to "t1", while null
     * becomes Bundle.EMPTY, so a listener on "ticket-shop-result-bundle" receives a result either
     * way. The result is set before navigateUp, so it is posted before this screen is popped.
     */
    private fun onTicketIdResult(ticketId: String?) {
        val result = ticketId?.let {
            bundleOf("ticket-shop-ticketid" to it)
        } ?: Bundle.EMPTY
        setFragmentResult("ticket-shop-result-bundle", result)
        requireNavigator().navigateUp()
    }
}
