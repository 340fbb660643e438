package app.search

/**
 * Each mapper returns the items paired with a connection-error flag; only a connection error sets
 * the flag, and every non-data outcome yields an empty list.
 */
fun LastRidesAction.Outcome.toLastRidesPairs(): Pair<List<RecentRideData>, Boolean> =
    when (this) {
        is LastRidesAction.Outcome.Rides -> rides to false
        // A failed load shows as an empty list, not as loading, so the caller cannot tell it apart
        // from no rides.
        LastRidesAction.Outcome.Failure -> emptyList<RecentRideData>() to false
        LastRidesAction.Outcome.ServerError -> emptyList<RecentRideData>() to false
        LastRidesAction.Outcome.ConnectionError -> emptyList<RecentRideData>() to true
    }

fun FixedStationsAction.Outcome.toFavoritesPairs(): Pair<List<StationData>, Boolean> =
    when (this) {
        is FixedStationsAction.Outcome.Stations -> stations to false
        // Favorites have no loading state, so the flag is always false.
        FixedStationsAction.Outcome.Failure -> emptyList<StationData>() to false
    }

fun PointsOfInterestAction.Outcome.toFixedStationsPairs(): Pair<List<PointOfInterestData>, Boolean> =
    when (this) {
        is PointsOfInterestAction.Outcome.PointsOfInterest -> pointsOfInterest to false
        // A connection error yields an empty list with the flag true.
        PointsOfInterestAction.Outcome.ConnectionError -> emptyList<PointOfInterestData>() to true
        PointsOfInterestAction.Outcome.Failure -> emptyList<PointOfInterestData>() to false
    }
