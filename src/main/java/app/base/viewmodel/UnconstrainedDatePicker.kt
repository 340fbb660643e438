package app.base.viewmodel

import androidx.fragment.app.FragmentManager

/** The date picker with any day to pick, opening at today. */
fun FragmentManager.showUnconstrainedDatePicker(title: String, onPicked: (Long) -> Unit) =
    showDatePickerWithOptions(title = title, positiveButtonClicked = onPicked)
