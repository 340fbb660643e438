package app.passenger

import app.passenger2.PassengerDialogArguments
import app.passenger2.PassengerItem

/**
 * Class in charge of [PassengerSelectionViewModel] creation.
 * It also provides the dialog arguments.
 *
 * @property passengerDialogArguments dialog arguments
 */
class PassengerSelectionFactory(val passengerDialogArguments: PassengerDialogArguments) {

    /**
     * Creates the [PassengerSelectionViewModel] using the provided data and config.
     *
     * @param items the passenger items, sorted by their sort key
     *
     * @return the created view model
     */
    fun createViewModel(items: Set<PassengerItem>): PassengerSelectionViewModel {
        // Ordering by sort key gives the set a stable list order, so selection indices map to the
        // same items every time.
        val sortedItems = items.toList().sortedBy { it.sortKey() }
        return PassengerSelectionViewModel(sortedItems, passengerDialogArguments)
    }
}
