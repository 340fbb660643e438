package calrivik

import androidx.annotation.DrawableRes
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import text.ref.ErrorMessage

/** The ticket shop's content as CalriVikFragment shows it (calriVikContent). */
@Composable
fun CalriVikContent(
    purchaseState: PurchaseState,
    snackbarHostState: SnackbarHostState,
    navigationEvents: Flow<ErrorMessage>,
    onEvent: (CalriVikEvent) -> Unit,
) = calriVikContent(purchaseState, snackbarHostState, onEvent, navigationEvents)

/** The icons of the ticket shop. */
object CalriVikIcons {
    @DrawableRes val productIcon: Int = R.drawable.ic_ticket
}

// The option fields of the shop's product (TicketingOptionContentKt), under the names its content calls them by.

@Composable
internal fun BooleanOptionComponent(option: Option.BooleanOption, onValueChange: (Any) -> Unit) =
    renderBooleanOption(option) { onValueChange(it) }

@Composable
internal fun DropdownOptionComponent(option: Option.DropdownOption, onValueChange: (Any) -> Unit) =
    renderDropdownOption(option) { onValueChange(it) }

@Composable
internal fun IntegerOptionComponent(option: Option.IntegerOption, onValueChange: (Any) -> Unit) =
    renderIntegerOption(option) { onValueChange(it) }

@Composable
internal fun NumberOptionComponent(option: Option.NumberOption, onValueChange: (Any) -> Unit) =
    renderNumberOption(option) { onValueChange(it) }

@Composable
internal fun StringOptionComponent(option: Option.StringOption, onValueChange: (Any) -> Unit) =
    renderStringOption(option) { onValueChange(it) }

/** A date field: a click asks for the date under the option's constraint. */
@Composable
internal fun DateOptionComponent(option: Option.DateOption, onValueChange: (Option.DateOption.DateConstraint) -> Unit) =
    renderDateOption(option) { onValueChange(option.constraint) }

@Composable
internal fun DateTimeOptionComponent(option: Option.DateTimeOption, onDateClick: () -> Unit, onTimeClick: () -> Unit) =
    renderDateTimeOption(option, onDateClick, onTimeClick)

@Composable
internal fun GeolocationOptionComponent(option: Option.GeolocationOption, onLocationClick: () -> Unit) =
    renderGeolocationOption(option, onLocationClick)
