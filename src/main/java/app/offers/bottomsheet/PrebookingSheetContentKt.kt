/*
 * Wires a bottom sheet's prebooking view to a TripView. A Compose area renders the time selection
 * from four view-model streams and sends its click events back, while further streams drive the
 * lounge chips, the filter button and the passengers text. Three more streams each open a picker
 * for a time, a single date or several dates, and every picker reports the user's choice back to
 * the view model. bindContent handles the output side and bindClickListeners the input side, and
 * both look up views by the same ids in the given layout.
 */
package app.offers.bottomsheet

import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.base.viewmodel.showDatePickerWithOptions
import app.booking.Lounge
import app.booking.model2.DateTimeValidity
import app.common.binding.observe
import app.common.navigation.hide
import app.common.navigation.setEnabledRecursively
import app.common.navigation.setResolvedText
import app.common.navigation.show
import io.reactivex.rxjava3.disposables.CompositeDisposable
import text.ref.ErrorMessage
import app.map.ui.BottomSheetFragment
import app.offers.R
import com.google.android.material.chip.ChipGroup
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import location2.TripView
import optional.unwrapOrNull
import ui.screen.setScreenContent
import java.time.Instant
import java.time.ZonedDateTime
import java.util.Optional

internal fun bindContent(viewModel: TripView, fragment: BottomSheetFragment, view: View, disposables: CompositeDisposable) {
    val chips = view.findViewById<ChipGroup>(R.id.lounge_chip_group)
    val filterButton = view.findViewById<View>(R.id.filter_button)
    val passengersView = view.findViewById<TextView>(R.id.passengers_text)
    val composeView = view.findViewById<ComposeView>(R.id.compose_view)
    setScreenContent(composeView) {
        // Until a stream emits, the screen shows these initial values: empty strings, the default
        // validity and no route.
        val distance by viewModel.distanceFlow().subscribeAsState("")
        val map by viewModel.mapFlow().subscribeAsState("")
        val price by viewModel.priceFlow().subscribeAsState(DateTimeValidity.DefaultDateTimeValidity)
        val route by viewModel.routeFlow().subscribeAsState(Optional.empty())
        // unwrapOrNull turns an empty route Optional into null for the content.
        PrebookingTimeSelectionContent.showPrebookingTimeSelection(distance, map, price, route.unwrapOrNull()) { clickEvent ->
            when (clickEvent) {
                TimeSelectionClickEvent.DateClicked -> viewModel.onDateClicked()
                is TimeSelectionClickEvent.TimeClicked -> viewModel.onTimeClicked()
                is TimeSelectionClickEvent.EldeZoChanged -> viewModel.onEldeZoChanged(clickEvent.value)
                TimeSelectionClickEvent.EldeZoClicked -> viewModel.onEldeZoClicked()
            }
        }
    }
    // Each emission re-selects a chip, so the chips follow the view model's lounge.
    viewModel.errorFlow().observe(disposables) { lounge -> chips.selectLounge(lounge) }
    viewModel.titleFlow().observe(disposables) { boolean -> chips.setChipGroupEnabled(boolean) }
    viewModel.timeFlow().observe(disposables) { boolean -> filterButton.setViewEnabled(boolean) }
    viewModel.ratingFlow().observe(disposables) { optional -> passengersView.bindSubtitle(optional) }
    // Every emission opens a new picker, so one emission shows one dialog.
    viewModel.loadingFlow().observe(disposables) { dateTime -> fragment.showTimePicker(viewModel, dateTime) }
    viewModel.filterFlow().observe(disposables) { dateTime -> fragment.showDatePicker(viewModel, dateTime) }
    viewModel.stopsFlow().observe(disposables) { triple -> fragment.showPassengerPicker(viewModel, triple) }
}

internal fun bindClickListeners(view: View, viewModel: TripView) {
    view.findViewById<View>(R.id.filter_button).setOnClickListener { viewModel.onFilterClicked() }
    // Only the first checked id is used, and an empty set sends nothing.
    view.findViewById<ChipGroup>(R.id.lounge_chip_group).setOnCheckedStateChangeListener { _, checkedIds ->
        checkedIds.firstOrNull()?.let { checkedId ->
            when (checkedId) {
                R.id.arrival_chip -> viewModel.onLoungeSelected(Lounge.Arrival)
                R.id.departure_chip -> viewModel.onLoungeSelected(Lounge.Departure)
            }
        }
    }
}

private fun BottomSheetFragment.showTimePicker(viewModel: TripView, initialTime: ZonedDateTime) {
    val picker = MaterialTimePicker.Builder()
        .setTimeFormat(clockFormat())
        .setHour(initialTime.hour)
        .setMinute(initialTime.minute)
        .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
        .build()
    // The hour and minute are read when the button is clicked, and the hour is in 0–23 whichever
    // clock face is shown.
    picker.addOnPositiveButtonClickListener { viewModel.onTimeSelected(picker.hour, picker.minute) }
    picker.show(childFragmentManager, null)
}

private fun Fragment.clockFormat(): Int =
    if (DateFormat.is24HourFormat(requireContext())) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H

private fun BottomSheetFragment.showDatePicker(viewModel: TripView, initialDate: ZonedDateTime) {
    showDatePickerWithOptions(
        childFragmentManager,
        CalendarConstraints.Builder().setValidator(DateValidatorPointForward.now()).build(),
        initialDate.toInstant().toEpochMilli(),
    ) { selection -> viewModel.onDateSelected(Instant.ofEpochMilli(selection)) }
}

private fun BottomSheetFragment.showPassengerPicker(viewModel: TripView, triple: Triple<List<Long>, Long, Long>) {
    // The triple is unpacked in order into dates, start and end, which are passed unchanged to
    // showMultipleDatesPicker.
    val (dates, start, end) = triple
    showMultipleDatesPicker(childFragmentManager, dates, start, end) { viewModel.onDatesSelected(it) }
}

private fun ChipGroup.selectLounge(lounge: Lounge) {
    // Clears the current check first, so the previously checked chip is unchecked before the new
    // one is checked.
    clearCheck()
    check(
        when (lounge) {
            Lounge.Arrival -> R.id.arrival_chip
            Lounge.Departure -> R.id.departure_chip
        },
    )
}

private fun ChipGroup.setChipGroupEnabled(enabled: Boolean) {
    // Applies recursively, so the child chips are enabled or disabled along with the group.
    setEnabledRecursively(enabled)
}

private fun View.setViewEnabled(enabled: Boolean) {
    // Sets isEnabled on this view only, without touching any child views.
    isEnabled = enabled
}

private fun TextView.bindSubtitle(optional: Optional<ErrorMessage>) {
    // An empty Optional hides the text view, while a present message is resolved into it and the
    // view is shown.
    val text = optional.unwrapOrNull()
    if (text != null) {
        setResolvedText(text)
        show()
    } else {
        hide()
    }
}
