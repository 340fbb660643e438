/*
 * Actions for passenger features; EditPassengers is reduced into a navigation to passenger
 * editing.
 */
package app.ride.passengers

sealed class PassengerAction {
    data object EditPassengers : PassengerAction()
}
