package app.passenger.options

/** A tap on a passenger row of the passenger list, by the row's index. */
sealed class PassengerAction {
    data class Edit(val index: Int) : PassengerAction()
    data class Remove(val index: Int) : PassengerAction()
}
