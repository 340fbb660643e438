/*
 * Turns each point of interest into ticket-data form through TicketMappers.mapDirection and keeps
 * the list order.
 */
package location2

import app.map.viewport.PointOfInterest

internal class ClusterItemsMapper :
    (List<PointOfInterest>) -> List<PointOfInterestWithTicketData> {
    override fun invoke(pois: List<PointOfInterest>) =
        pois.map {
            TicketMappers.mapDirection(it)
        }
}
