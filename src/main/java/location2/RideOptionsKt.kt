/*
 * Helpers for ride details: merging one ride option into a list by key, reading a driver note's
 * text, and wrapping a string as an ErrorMessage.
 */
package location2

import model.RideOption
import model2.DriverNote
import text.ref.ErrorMessage

internal fun filterRideOptions(options: List<RideOption>, option: RideOption) = addUniqueOption(options, option)

/**
 * Works on a copy, so the input list is untouched; other options keep their order and a set option
 * is appended at the end.
 */
private fun addUniqueOption(options: List<RideOption>, option: RideOption): List<RideOption> {
    val optionsMutableList = options.toMutableList()
    // An option replaces any existing one with the same key; unset values are not re-added
    optionsMutableList.removeAll { it.key == option.key }
    // Example: merging IntOption 0 for key k drops the old k entry and adds nothing, so an unset
    // value clears that option.
    return when (option) {
        is RideOption.BooleanOption -> if (option.value == false) optionsMutableList else {
            optionsMutableList.add(option)
            optionsMutableList
        }
        is RideOption.IntOption -> if (option.value == 0) optionsMutableList else {
            optionsMutableList.add(option)
            optionsMutableList
        }
        is RideOption.StringOption -> if (option.value.isNullOrBlank()) optionsMutableList else {
            optionsMutableList.add(option)
            optionsMutableList
        }
    }
}

/**
 * Only a Text note yields text; any other note kind gives an empty string.
 */
internal fun DriverNote.getDriverNoteText(): String {
    return when (this) {
        is DriverNote.Text -> this.text
        else -> ""
    }
}

internal fun String.textFromString(): ErrorMessage {
    return createText(this)
}

private fun createText(value: String): ErrorMessage {
    return ErrorMessage.fromString(value)
}
