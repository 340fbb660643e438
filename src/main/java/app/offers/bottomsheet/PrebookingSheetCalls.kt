package app.offers.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import app.base.viewmodel.showDatePickerWithOptions
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import ui.screen.setScreenContent

/**
 * The ride series' dates picker: separate days ([MultiDateSelector]) from [start] to [end] ([DateRangeValidator]),
 * [dates] chosen when it opens; the days chosen reach [onSelected] when the user confirms.
 */
internal fun showMultipleDatesPicker(
    fragmentManager: FragmentManager,
    dates: List<Long>,
    start: Long,
    end: Long,
    onSelected: (List<Long>) -> Unit,
) {
    val constraints = CalendarConstraints.Builder()
        .setStart(start)
        .setEnd(end)
        .setOpenAt(dates.minOrNull() ?: start)
        .setValidator(DateRangeValidator(start, end))
        .build()
    val picker = MaterialDatePicker.Builder.customDatePicker(MultiDateSelector(dates.toMutableSet()))
        .setCalendarConstraints(constraints)
        .build()
    picker.addOnPositiveButtonClickListener { onSelected(it) }
    picker.show(fragmentManager, null)
}

/** The date picker (app.base.viewmodel's) in the form the prebooking sheet calls it: the fragment manager first. */
internal fun showDatePickerWithOptions(
    fragmentManager: FragmentManager,
    calendarConstraints: CalendarConstraints,
    initialDate: Long,
    positiveButtonClicked: (Long) -> Unit,
) = fragmentManager.showDatePickerWithOptions(calendarConstraints, initialDate, positiveButtonClicked = positiveButtonClicked)

/** The screen's Compose content (ui.screen's) in the form the prebooking sheet calls it: the view first. */
internal fun setScreenContent(composeView: ComposeView, content: @Composable () -> Unit) =
    composeView.setScreenContent(content = content)
