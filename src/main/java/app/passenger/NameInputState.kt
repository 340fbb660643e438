/*
 * Two modes for the passenger name fields: editable with current values, or hidden.
 */
package app.passenger

sealed interface NameInputState  {
    data class Available(val firstName: String, val lastName: String) : NameInputState
    data object Unavailable : NameInputState
}
