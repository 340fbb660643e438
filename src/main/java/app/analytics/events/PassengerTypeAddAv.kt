/*
 * Named event that puts the id into its name: id "x" gives "ride_addPsg_aV_x".
 */
package app.analytics.events

data class PassengerTypeAddAv(private val id: String) : NamedAnalyticsEvent(name = "ride_addPsg_aV_${id}") {
    override fun toString() = "PassengerType(id=$id)"
}
