/*
 * Helpers that turn passenger dialog items and arguments into pieces of state and rebuild the
 * current passenger after edits. The three passenger builders share one rule: empty options are
 * dropped, and a name is attached only when both parts are non-blank and no kept option is a
 * public transport ticket. They differ in where the passenger type comes from.
 */
package app.passenger

import app.booking.Passenger
import app.booking.model.PassengerOption
import app.booking.model.isEmpty
import app.booking.model.isPublicTransportTicket
import app.passenger2.PassengerDialogArguments
import app.passenger2.PassengerItem
import app.passenger.options.SettingsStringIds
import text.ref.ErrorMessage

// Falls back to the first passenger type, marked as selected, when none is selected yet.
fun findFirstPassengerWithDocument(passengerList: List<PassengerItem.Passenger>): PassengerItem.Passenger {
    // first() throws NoSuchElementException on an empty list, so callers must supply at least one
    // passenger item.
    return (passengerList.firstOrNull { it.selected }
        ?: (passengerList.first()
            .copy(selected = true)))
}

fun dialogTitleOf(arguments: PassengerDialogArguments): ErrorMessage =
    when (arguments) {
        is PassengerDialogArguments.Add -> ErrorMessage.fromResource(SettingsStringIds.newPassengerTitle)
        is PassengerDialogArguments.Edit -> ErrorMessage.fromResource(SettingsStringIds.editPassengerTitle)
    }

fun State.isNameInputComplete(): Boolean {
    // Unavailable counts as complete. Because && binds tighter than ||, Available needs both names
    // non-blank: "Ann" and " " give false.
    return nameInputFields is NameInputState.Unavailable || nameInputFields is NameInputState.Available && nameInputFields.firstName.isNotBlank() && nameInputFields.lastName.isNotBlank()
}

fun PassengerOption.isDocumentComplete(): Boolean {
    // True only for a public transport ticket option whose value is empty.
    return isPublicTransportTicket() && isEmpty()
}

fun hasCompleteDocument(item: PassengerItem): Boolean {
    // Passenger items, and anything else that isn't an Option, yield false.
    val option = (item as? PassengerItem.Option)?.option ?: return false
    return option.isDocumentComplete()
}

fun buildCurrentPassenger(list: List<PassengerItem>, nameInputFields: NameInputState): Passenger {
    // Options with empty values are left out of the passenger, so an unset ticket doesn't count as
    // a ticket below.
    val options: List<PassengerOption> = list.filterIsInstance<PassengerItem.Option>().map { it.option }.filter { !it.isEmpty() }
    val ticket: PassengerOption? = options.firstOrNull { it.isPublicTransportTicket() }
    val type = findFirstPassengerWithDocument(list.filterIsInstance<PassengerItem.Passenger>()).type
    // Example: Available("Ann","Lee") with no ticket gives the name Ann Lee. With a non-empty
    // ticket, or a blank last name, the name is null.
    return Passenger(nameInputFields.takeIf { input -> input is NameInputState.Available && input.firstName.isNotBlank() && input.lastName.isNotBlank() && ticket == null }
        ?.let { input -> (input as NameInputState.Available).let { (firstName, lastName) -> Passenger.Name(firstName, lastName) } }, type, options)
}

fun updateCurrentPassenger(
    list: List<PassengerItem>, passenger: Passenger, nameInputFields: NameInputState
): Passenger {
    // Every item is cast to Option, so the list must hold only option items. The type stays that
    // of the given passenger.
    val options: List<PassengerOption> = list.map { (it as PassengerItem.Option).option }.filter { !it.isEmpty() }
    val ticket: PassengerOption? = options.firstOrNull { it.isPublicTransportTicket() }
    return Passenger(
        nameInputFields.takeIf { ticket == null }?.let { input -> (input as? NameInputState.Available)?.takeIf { it.firstName.isNotBlank() && it.lastName.isNotBlank() }?.let {
            Passenger.Name(it.firstName, it.lastName)
        } }, passenger.type, options
    )
}

fun updateSylaVo(
    passengerItems: List<PassengerItem.Passenger>, optionItems: List<PassengerItem>, nameInputFields: NameInputState
): Passenger {
    // Same rules as updateCurrentPassenger, but the type comes from the selected passenger item,
    // or from the first one if none is selected.
    val options: List<PassengerOption> = optionItems.map { (it as PassengerItem.Option).option }.filter { !it.isEmpty() }
    val ticket: PassengerOption? = options.firstOrNull { it.isPublicTransportTicket() }
    return Passenger(
        nameInputFields.takeIf { ticket == null }?.let { input -> (input as? NameInputState.Available)?.takeIf { it.firstName.isNotBlank() && it.lastName.isNotBlank() }?.let {
            Passenger.Name(it.firstName, it.lastName)
        } }, findFirstPassengerWithDocument(passengerItems).type, options
    )
}

fun resolveCurrentPassenger(
    arguments: PassengerDialogArguments,
    list: List<PassengerItem>,
    nameInputFields: NameInputState,
): Passenger {
    return when (arguments) {
        is PassengerDialogArguments.Edit -> arguments.passenger
        is PassengerDialogArguments.Add -> buildCurrentPassenger(
            list,
            when (nameInputFields) {
                is NameInputState.Available -> NameInputState.Available(nameInputFields.firstName, nameInputFields.lastName)
                is NameInputState.Unavailable -> nameInputFields
            }
        )
    }
}

fun resolveSelectedIndex(arguments: PassengerDialogArguments, list: List<PassengerItem.Passenger>): Int =
    if (arguments is PassengerDialogArguments.Edit) {
        list.indexOfFirst {
            // Matches by type equality. indexOfFirst gives -1 when the passenger's type isn't in
            // the list.
            it.type == arguments.passenger.type
        }
    } else {
        0
    }

fun filterOptionItems(list: List<PassengerItem>): List<PassengerItem.Passenger> =
    list.filterIsInstance<PassengerItem.Passenger>()

fun sortOptionItems(list: List<PassengerItem>): List<PassengerItem> =
    list.filterIsInstance<PassengerItem.Option>().sortedBy {
        when (it.option) {
            is PassengerOption.BooleanPassengerOption -> 0
            is PassengerOption.IntegerPassengerOption -> 1
            is PassengerOption.StringPassengerOption -> 2
        }
    }

fun NameInputState.toPassengerNameInput(): Passenger.Name? {
    // No blank check here: Available("", "") still yields a Name with empty parts.
    return when (this) {
        is NameInputState.Available -> Passenger.Name(this.firstName, this.lastName)
        is NameInputState.Unavailable -> null
    }
}
