/*
 * Builds the passenger type items for the passenger dialog, one per allowed type, in constraint
 * order.
 */
package mapping

import text.ref.ErrorMessage
import app.passenger2.PassengerDialogArguments
import app.passenger2.PassengerItem
import app.passenger.options.passengerTypeIconRes

internal class ItemMapper {
    fun buildItems(args: PassengerDialogArguments): List<PassengerItem.Passenger> {
        val currentSelection = args.passenger
        return args.constraints.passengerTypes.mapIndexed { index, passengerTypeData ->
            PassengerItem.Passenger(
                type = passengerTypeData,
                icon = passengerTypeData.type.passengerTypeIconRes(),
                title = ErrorMessage.CREATOR.fromText(passengerTypeData.name),
                subtitle = ModelParser.parseModel(passengerTypeData.info),
                selected = if (currentSelection != null) {
                    // If no type id matches the current passenger's type, no item is selected.
                    currentSelection.type.id == passengerTypeData.id
                } else {
                    // With no current passenger the first type is preselected; for types [adult,
                    // child], adult is selected.
                    index == 0
                }
            )
        }
    }
}
