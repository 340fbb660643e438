/*
 * Sample composables that render the pieces of the options bottom sheet with fixed data, so each
 * piece can be shown on its own. Each top-level function only forwards to the Content of the
 * nested object with the same name. The ride summary and empty state samples pass a fixed view
 * state and an event handler that drops every event. The option samples keep their option in
 * remembered Compose state and write back a withValue copy on each change, so recomposition shows
 * the new value.
 */
package app.offers.bottomsheet

import android.content.Context
import android.widget.Toast
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import Lh.f
import androidx.compose.material.Icon
import Q.a
import app.booking.model.RideOption
import app.booking.model.withValue
import app.booking.model2.DriverNote
import app.passenger.options.DimenIds
import location2.RideDetailsViewState
import textstyle.getThemeColors
import uitext.ErrorMessage.CREATOR.toErrorMessage

object OptionsContentComposables {

    @Composable
    fun DefaultIconContent() {
        DefaultIconContent.Content()
    }

    @Composable
    fun RideSummaryContent() {
        RideSummaryContent.Content()
    }

    @Composable
    fun EmptyStateContent() {
        EmptyStateContent.Content()
    }

    @Composable
    fun OptionsListContent() {
        OptionsListContent.Content()
    }

    @Composable
    fun BooleanOptionContent() {
        BooleanOptionContent.Content()
    }

    @Composable
    fun IntegerOptionContent() {
        IntegerOptionContent.Content()
    }

    @Composable
    fun StringOptionContent() {
        StringOptionContent.Content()
    }

    @Composable
    fun TextFieldContent() {
        TextFieldContent.Content()
    }

    /**
     * Draws the icon with no content description, so accessibility services skip it, and takes its
     * tint from the current theme colors.
     */
    object DefaultIconContent {
        @Composable
        fun Content() {
            Icon(
                imageVector = Icons.AutoMirrored.a_4.a,
                contentDescription = null,
                tint = getThemeColors().iconTint,
            )
        }
    }

    object RideSummaryContent {
        @Composable
        fun Content() {
            // Ready state built from fixed strings, each wrapped by toErrorMessage into the type
            // the state fields take; showDriverNote and canEditDriverNote are false, so the note
            // text is set but not meant to be shown or edited.
            OptionsContent(
                state = RideDetailsViewState.Ready(
                    pickupAddressValue = "An der Welle 3".toErrorMessage(),
                    dropOffAddressValue = "An der Welle 4".toErrorMessage(),
                    arrivalTime = "05:15am".toErrorMessage(),
                    passengerDetails = "1 Passenger".toErrorMessage(),
                    showDriverNote = false,
                    driverNote = DriverNote.Text(body = "I have orange hear, you can't miss me"),
                    canEditDriverNote = false,
                    editTextState = Lh.a(),
                ),
                eventHandler = ::ignore,
            )
        }

        /**
         * Drops every BookingSheetEvent, so interacting with this sample changes nothing.
         */
        private fun ignore(event: BookingSheetEvent) {}
    }

    object EmptyStateContent {
        @Composable
        fun Content() {
            // Loading carries no data, so this shows only what OptionsContent draws before details
            // arrive.
            OptionsContent(
                state = RideDetailsViewState.Loading,
                eventHandler = ::ignore,
            )
        }

        private fun ignore(event: BookingSheetEvent) {}
    }

    object OptionsListContent {
        @Composable
        fun Content() {
            val context = LocalContext.current
            // A null value means the option is unset; the two copies below keep id "id" and the
            // null value and differ only in label and source.
            val firstOption = RideOption.BooleanRideOption(
                id = "id",
                label = "First option",
                source = RideOption.Source.STORAGE,
                value = null,
            )
            // remember keeps the list across recompositions, and because it is a
            // SnapshotStateList, replacing an element recomposes the readers of the list.
            val options = remember {
                mutableStateListOf<RideOption>(
                    firstOption,
                    firstOption.copy(
                        label = "Second Option", source = RideOption.Source.FALLBACK,
                    ),
                    firstOption.copy(
                        label = "Third Option", source = RideOption.Source.BOOK_FOR_OTHERS,
                    ),
                    RideOption.IntegerRideOption(
                        id = "id",
                        label = "Integer Option",
                        source = RideOption.Source.FALLBACK,
                        value = null,
                    ),
                    RideOption.StringRideOption(
                        id = "id",
                        label = "String Option",
                        source = RideOption.Source.FALLBACK,
                        value = null,
                    ),
                )
            }
            // Reading the list here subscribes this composable to it, so each write in
            // onOptionClick reruns this line and passes freshly mapped items to showRideOptions.
            val itemContents = options.toList().f()

            showRideOptions(options = itemContents, onClick = { option, value ->
                onOptionClick(options, context, option, value)
            })
        }

        /**
         * Replaces the clicked option in place with its withValue copy. indexOf returns the first
         * element equal to option; the option must still be in the list, since an index of -1
         * would make the assignment throw IndexOutOfBoundsException.
         */
        private fun onOptionClick(
            options: SnapshotStateList<RideOption>,
            context: Context,
            option: RideOption,
            value: Any,
        ) {
            val index = options.indexOf(option)
            val optionWithValue = option.withValue(value)
            options[index] = optionWithValue
            // The toast text is built from the label of the option as clicked, before replacement,
            // and the new value.
            Toast.makeText(context, "Option ${option.label} clicked, value changed: $value", Toast.LENGTH_SHORT).show()
        }
    }

    object BooleanOptionContent {
        @Composable
        fun Content() {
            val option = remember {
                mutableStateOf(
                    RideOption.BooleanRideOption(
                        id = "id",
                        label = "Boolean option",
                        source = RideOption.Source.STORAGE,
                        value = null,
                    )
                )
            }
            // The delegate routes reads and writes through the MutableState, so assigning
            // optionState recomposes this sample; a null value is shown as unchecked, and the cast
            // narrows the withValue result back to BooleanRideOption.
            var optionState by option
            showBooleanRideOption(
                label = optionState.label,
                value = optionState.value ?: false,
                textStyle = painterResource(id = DimenIds.dimenTextSmall),
                valueChanged = { newChecked ->
                    optionState = optionState.withValue(newChecked) as RideOption.BooleanRideOption
                },
            )
        }
    }

    object IntegerOptionContent {
        @Composable
        fun Content() {
            var option = remember {
                mutableStateOf(
                    RideOption.IntegerRideOption(
                        id = "id",
                        label = "Integer option",
                        source = RideOption.Source.BOOK_FOR_OTHERS,
                        value = null,
                    )
                )
            }
            // A null value is shown as 0; assigning option.value replaces the whole option, which
            // triggers recomposition with the new number.
            showIntegerRideOption(
                label = option.value.label,
                value = option.value.value ?: 0,
                textStyle = painterResource(id = DimenIds.dimenTextSmall),
                valueChanged = {
                    option.value = option.value.withValue(it) as RideOption.IntegerRideOption
                },
            )
        }
    }

    object StringOptionContent {
        @Composable
        fun Content() {
            var option = remember {
                mutableStateOf(
                    RideOption.StringRideOption(
                        id = "id",
                        label = "String option",
                        source = RideOption.Source.FALLBACK,
                        value = null,
                    )
                )
            }
            // A null value is shown as an empty string; each edit stores a new StringRideOption
            // through withValue rather than changing the old one.
            showStringRideOption(
                label = option.value.label,
                value = option.value.value ?: "",
                textStyle = painterResource(id = DimenIds.dimenTextSmall),
                valueChanged = {
                    option.value = option.value.withValue(value = it) as RideOption.StringRideOption
                },
            )
        }
    }

    object TextFieldContent {
        @Composable
        fun Content() {
            // Destructuring the MutableState gives the current text and its setter; the callback
            // below turns a null into an empty string, so the state never holds null.
            val (text, setText) = remember {
                mutableStateOf("")
            }

            showEditDriverNote(
                state = text,
                onValueChange = { setText(it ?: "") },
            )
        }
    }
}
