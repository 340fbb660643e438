/*
 * Named event that puts the id into its name: id "x" gives "ride_addPsg_eV_x".
 */
package app.analytics.events

data class PassengerTypeAddEv(private val id: String) : NamedAnalyticsEvent(name = "ride_addPsg_eV_${id}") {
    override fun toString() = "PassengerType(id=$id)"
}
