/*
 * Keeps the passenger dialog's editable state in a state flow. The constructor builds it once from
 * the item list and dialog arguments; each user action then reads the current value and publishes
 * a changed copy. Option edits, passenger type choices and name typing each rebuild the current
 * passenger through the mapping functions, which drop the name whenever a non-empty public
 * transport ticket option is present. Name updates are valid only while name input is available.
 * getCurrentPassengerSelection assembles the final passenger from the raw name fields, the current
 * type and the options.
 */
package app.passenger

import androidx.lifecycle.viewModelScope
import app.booking.Passenger
import app.booking.model.PassengerOption
import app.booking.model.PassengerType
import app.booking.model.isPublicTransportTicket
import app.booking.model.withValue
import app.passenger2.PassengerDialogArguments
import app.passenger2.PassengerItem
import errors.ErrorCode
import app.retry.toLoggedState
import text.ref.ErrorMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PassengerSelectionViewModel(
    items: List<PassengerItem>,
    passengerDialogArguments: PassengerDialogArguments
) : PassengerSelectionViewModelBase() {

    /**
     * Read once at construction, so later option edits can make name input available only while
     * this is true.
     */
    private val nameInputEnabled = passengerDialogArguments.constraints.userShouldEnterName
    private val mutableState: MutableStateFlow<State> = buildState(
        items,
        passengerDialogArguments
    ).toLoggedState(viewModelScope, "PassengerSelection")
    override val state: StateFlow<State> = mutableState

    private fun Passenger.Name?.firstNameOrEmpty(): String = this?.firstName ?: ""
    private fun Passenger.Name?.lastNameOrEmpty(): String = this?.lastName ?: ""

    private fun buildState(
        list: List<PassengerItem>, arguments: PassengerDialogArguments
    ): State {
        val passengerItems = filterOptionItems(list)

        val passenger: Passenger? = arguments.passenger
        val name = passenger?.name
        val firstName = name.firstNameOrEmpty()
        val lastName = name.lastNameOrEmpty()
        // Name fields start available only when names are enabled and at least one option is an
        // empty public transport ticket. An edited passenger's existing name prefills them;
        // otherwise both are empty strings.
        val nameInputFields = if(nameInputEnabled){
            if (list.firstOrNull {
                    hasCompleteDocument(it)
                } != null) {
                NameInputState.Available(firstName,lastName)
            } else NameInputState.Unavailable
        }else{
            NameInputState.Unavailable
        }

        val title = dialogTitleOf(arguments)
        val cancelButtonText = ErrorMessage.fromResource(ErrorCode.cancel)
        val confirmButtonText = ErrorMessage.fromResource(ErrorCode.confirm)
        val optionItems = sortOptionItems(list)
        // For Add this is 0. For Edit it is the position of the passenger's type among the
        // passenger items, or -1 when none matches.
        val selectedIndex = resolveSelectedIndex(arguments, passengerItems)
        val currentPassenger = resolveCurrentPassenger(arguments, list, nameInputFields)
        // Arrows show only with two or more passenger type items: three types give true, one gives
        // false.
        val showArrows = list.filterIsInstance<PassengerItem.Passenger>().size > 1

        return State(title, cancelButtonText, confirmButtonText, optionItems, passengerItems, nameInputFields, currentPassenger, selectedIndex, showArrows)
    }


    override fun updateOptionItems(
        option: PassengerOption, value: Any
    ) {
        val current = state.value
        val updatedOption = option.withValue(value)
        // The cast holds because optionItems came from sortOptionItems, which keeps only Option
        // items. Only the option whose id matches is replaced.
        current.optionItems.map {
            val item = it as PassengerItem.Option
            if (option.id == item.option.id) {
                item.copy(option = updatedOption)
            } else {
                item
            }
        }.let { updatedItems ->
            val currentPassenger = updateCurrentPassenger(
                updatedItems, current.currentPassenger, current.nameInputFields
            )
            // Checked in order: an empty ticket option with names enabled resets the fields to
            // blank, any other ticket option hides them, and other options leave them unchanged.
            mutableState.value =
                current.copy(
                    optionItems = updatedItems,
                    nameInputFields = if (updatedOption.isDocumentComplete() && nameInputEnabled)
                        NameInputState.Available("","")
                    else if (updatedOption.isPublicTransportTicket())
                        NameInputState.Unavailable
                    else current.nameInputFields,
                    currentPassenger = currentPassenger
                )
        }
    }

    override fun onPassengerTypeSelected(passengerType: PassengerType.PassengerKind) {
        val current = state.value
        val passengerItems = current.passengerItems.map {
            val item = it as PassengerItem.Passenger
            // Builds a copy where only the chosen kind is selected. updateSylaVo then takes the
            // type from that selection and applies the same option and name rules.
            item.copy(selected = item.type.type == passengerType)
        }
        mutableState.value =
            current.copy(
                currentPassenger = updateSylaVo(
                    passengerItems, current.optionItems, current.nameInputFields
                )
            )
    }

    override fun updateFirstName(firstName: String) {
        val current = state.value
        val nameInputFields = current.nameInputFields
        // Callers must send name edits only while the fields are Available; otherwise this throws
        // and the state stays unchanged.
        if (nameInputFields !is NameInputState.Available) {
            throw IllegalStateException("Wrong State")
        }
        mutableState.value = current.copy(nameInputFields = nameInputFields.copy(firstName = firstName))
    }

    override fun updateLastName(lastName: String) {
        val current = state.value
        val nameInputFields = current.nameInputFields
        if (nameInputFields !is NameInputState.Available) {
            throw IllegalStateException("Wrong State")
        }
        mutableState.value = current.copy(nameInputFields = nameInputFields.copy(lastName = lastName))
    }

    override fun getCurrentPassengerSelection(): Passenger? {
        val value = state.value
        // Unlike currentPassenger, the name here comes straight from the fields, so blank names,
        // or a name alongside a ticket, still pass through. The result is never null.
        return Passenger(
            value.nameInputFields.toPassengerNameInput(),
            value.currentPassenger.type,
            value.currentPassenger.options
        )
    }
}
