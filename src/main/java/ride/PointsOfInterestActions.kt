package ride

import app.map.viewport.PointOfInterest

/** Loads the stations of the selected product as points of interest (app.ride.booking.StationLoader). */
interface GetStationsPointsOfInterestAction {
    suspend fun run(): List<PointOfInterest>
}

/** Loads the venues of the selected product as points of interest (app.ride.booking.PointOfInterestRepository). */
interface LoadPointsOfInterestAction {
    suspend fun run(): List<PointOfInterest>
}
