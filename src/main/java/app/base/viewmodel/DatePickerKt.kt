/*
 * Material date picker helpers. Each public function builds CalendarConstraints and passes them to
 * showDatePickerWithOptions, which applies only the options that are set and shows the picker
 * under a fixed tag. The selection reaches the caller as epoch milliseconds.
 */
package app.base.viewmodel

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

/**
 * Every picker from this file shares this tag in its FragmentManager.
 */
private const val DATE_PICKER_TAG = "DatePicker"

/**
 * Both bounds are computed from the clock on each call, so the allowed range moves with the
 * current date.
 */
private fun minBirthDateMillis(): Long =
    Instant.now()
        .atOffset(ZoneOffset.UTC)
        .minus(100, ChronoUnit.YEARS)
        .toInstant()
        .toEpochMilli()

private fun maxBirthDateMillis(): Long =
    Instant.now()
        .atOffset(ZoneOffset.UTC)
        .minus(18, ChronoUnit.YEARS)
        .toInstant()
        .toEpochMilli()

/**
 * allOf requires both validators to pass. If the current year is Y, only dates from about Y-100 up
 * to about Y-18 are valid, which covers ages 18 to 100.
 */
private fun buildBirthDateConstraints(): CalendarConstraints =
    CalendarConstraints.Builder()
        .setValidator(
            CompositeDateValidator.allOf(
                listOf(
                    DateValidatorPointForward.from(minBirthDateMillis()),
                    DateValidatorPointBackward.before(maxBirthDateMillis()),
                ),
            )
        )
        .build()

fun FragmentManager.showDatePickerWithOptions(
    calendarConstraints: CalendarConstraints? = null,
    initialDate: Long? = null,
    title: String? = null,
    positiveButtonClicked: (Long) -> Unit
) {
    val builder = MaterialDatePicker.Builder.datePicker()

    // A null argument skips its setter and leaves the builder's default in place.
    if (calendarConstraints != null) builder.setCalendarConstraints(calendarConstraints)
    if (initialDate != null) builder.setSelection(initialDate)
    if (title != null) builder.setTitleText(title)

    val picker = builder.build()
    // The selection is the picked day as UTC-midnight epoch milliseconds, as MaterialDatePicker
    // reports it.
    picker.addOnPositiveButtonClickListener { selection ->
        positiveButtonClicked(selection)
    }
    picker.show(this, DATE_PICKER_TAG)
}

fun FragmentManager.showBirthDatePicker(
    titleText: String,
    initialDate: Long,
    positiveButtonClicked: (Long) -> Unit
) {
    showDatePickerWithOptions(
        calendarConstraints = buildBirthDateConstraints(),
        initialDate = initialDate,
        title = titleText,
        positiveButtonClicked = positiveButtonClicked,
    )
}

private fun buildOpenConstraints(): CalendarConstraints =
    CalendarConstraints.Builder()
        .setValidator(DateValidatorPointForward.now())
        .build()

fun FragmentManager.showDatePicker(
    titleText: String,
    initialDate: Long? = null,
    positiveButtonClicked: (Long) -> Unit
) {
    showDatePickerWithOptions(
        calendarConstraints = buildOpenConstraints(),
        initialDate = initialDate,
        title = titleText,
        positiveButtonClicked = positiveButtonClicked,
    )
}

/**
 * A fixed UTC midnight as epoch milliseconds, usable as an initialDate.
 */
fun defaultStartMillis(): Long =
    LocalDateTime.of(1990, 1, 1, 0, 0).toInstant(ZoneOffset.UTC).toEpochMilli()
