/*
 * Named event that puts the id into its name: id "x" gives "option_passenger_edit_x_cta_tap".
 */
package app.analytics.events

data class PassengerTypeEditCtaTap(private val id: String) : NamedAnalyticsEvent(name = "option_passenger_edit_${id}_cta_tap") {
    override fun toString() = "PassengerTypeCtaTap(id=$id)"
}
