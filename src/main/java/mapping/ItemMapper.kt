package mapping

import app.error.ErrorMessage
import app.passenger.dialog.PassengerDialogArguments
import app.passenger.dialog.PassengerItem
import app.passenger.options.PassengerResourceMapper

internal class ItemMapper {
    fun buildItems(args: PassengerDialogArguments): List<PassengerItem.Row> {
        val currentSelection = args.selectedPassenger
        return args.options.passengerTypes.mapIndexed { index, passengerTypeData ->
            PassengerItem.Row(
                model = passengerTypeData,
                typeText = PassengerResourceMapper.passengerTypeTextRes(passengerTypeData.type),
                name = ErrorMessage.CREATOR.fromText(passengerTypeData.name),
                info = ModelParser.parseModel(passengerTypeData.info),
                isSelected = if (currentSelection != null) {
                    // Matching is by type id only, so two rows sharing an id would both be marked
                    // selected.
                    currentSelection.type.id == passengerTypeData.id
                } else {
                    // With no passenger selected, the first row is preselected; an empty type list
                    // yields no rows.
                    index == 0
                }
            )
        }
    }
}
