package app.search

/**
 * Each mapper returns the items paired with a loading flag; only a loading state sets the flag,
 * and every non-data state yields an empty list.
 */
fun FlowInvoker.Result.toLastRidesPairs(): Pair<List<SearchResult>, Boolean> =
    when (this) {
        is FlowInvoker.Result.Success -> results to false
        // A failed load shows as an empty list, not as loading, so the caller cannot tell it apart
        // from no rides.
        FlowInvoker.Result.Failed -> emptyList<SearchResult>() to false
        FlowInvoker.Result.Idle -> emptyList<SearchResult>() to false
        FlowInvoker.Result.Loading -> emptyList<SearchResult>() to true
    }

fun StateBuilder.Result.toFavoritesPairs(): Pair<List<SearchResult>, Boolean> =
    when (this) {
        is StateBuilder.Result.Data -> results to false
        // Favorites have no loading state, so the flag is always false.
        StateBuilder.Result.Empty -> emptyList<SearchResult>() to false
    }

fun FixedStationsLoader.ActiveMapState.toFixedStationsPairs(): Pair<List<SearchResult>, Boolean> =
    when (this) {
        is FixedStationsLoader.ActiveMapState.Shown -> items to false
        // Loading stations yields an empty list with the flag true.
        FixedStationsLoader.ActiveMapState.Loading -> emptyList<SearchResult>() to true
        FixedStationsLoader.ActiveMapState.Hidden -> emptyList<SearchResult>() to false
    }
