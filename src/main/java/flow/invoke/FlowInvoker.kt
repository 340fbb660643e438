/*
 * Renders the ready state of an address search as one lazy list: an optional filter block, then,
 * for each selected filter, a header, that category's place rows and a slot for an expand/collapse
 * toggle. Each of the four categories has its own remembered expanded flag and a derived list that
 * trims the category to two entries while collapsed. ReadyStateContent builds these flags and
 * derived lists and hands them to addLazyColumnSections, which picks the right pair for each
 * filter through the Filter extension helpers. Row clicks become AddressSearchEvent values passed
 * to onEvent.
 */
package flow.invoke

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.addresssearch.event.AddressSearchEvent
import app.list.ListCaption
import app.search.components.ExpandCollapseTextItem
import app.search.components.ListItemWithDivider
import feature.ride.location.LocationState.Ready as ReadyUiState
import feature.ride.location.PlaceIcons
import feature.ride.location.SectionTitles
import feature.ride.location.LocationIcons
import kotlinx.collections.immutable.toImmutableList

@Composable
fun ReadyStateContent(
    state: ReadyUiState,
    onEvent: (AddressSearchEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The expanded flags are remembered without keys, so they keep their value when a new state
    // arrives. The derived lists are keyed on state, so they rebuild from the new lists but still
    // read the same flags. For example, with 5 last rides the list holds 2 entries while collapsed
    // and all 5 once the flag is true.
    val lastRidesExpanded = remember { mutableStateOf(false) }
    val lastRideItemsState = remember(state) {
        derivedStateOf { limitedLastRideItems(state, lastRidesExpanded) }
    }
    val favoritesExpanded = remember { mutableStateOf(false) }
    val favoriteItemsState = remember(state) {
        derivedStateOf { limitedFavoriteItems(state, favoritesExpanded) }
    }
    val fixedStationsExpanded = remember { mutableStateOf(false) }
    val fixedStationItemsState = remember(state) {
        derivedStateOf { limitedFixedStationItems(state, fixedStationsExpanded) }
    }
    val productPointsExpanded = remember { mutableStateOf(false) }
    val productPointItemsState = remember(state) {
        derivedStateOf { limitedProductPointItems(state, productPointsExpanded) }
    }

    val backgroundColor = MaterialTheme.colors.background
    // The lambda captures the State objects, not their current values, so flipping a flag changes
    // a derived list without creating a new lambda. Only a new state or a new onEvent replaces it.
    // The background colour is read here, in composable scope, because LazyListScope content is
    // not composable.
    val content: LazyListScope.() -> Unit = remember(state, onEvent) {
        {
            addLazyColumnSections(
                state = state,
                onEvent = onEvent,
                lastRideItemsState = lastRideItemsState,
                favoriteItemsState = favoriteItemsState,
                fixedStationItemsState = fixedStationItemsState,
                productPointItemsState = productPointItemsState,
                lastRidesExpanded = lastRidesExpanded,
                favoritesExpanded = favoritesExpanded,
                fixedStationsExpanded = fixedStationsExpanded,
                productPointsExpanded = productPointsExpanded,
            )
        }
    }

    LazyColumn(
        modifier = modifier.background(backgroundColor),
        content = content,
    )
}

private fun LazyListScope.addLazyColumnSections(
    state: ReadyUiState,
    onEvent: (AddressSearchEvent) -> Unit,
    lastRideItemsState: State<List<ReadyUiState.Place>>,
    favoriteItemsState: State<List<ReadyUiState.Place>>,
    fixedStationItemsState: State<List<ReadyUiState.Place>>,
    productPointItemsState: State<List<ReadyUiState.Place>>,
    lastRidesExpanded: MutableState<Boolean>,
    favoritesExpanded: MutableState<Boolean>,
    fixedStationsExpanded: MutableState<Boolean>,
    productPointsExpanded: MutableState<Boolean>,
) {
    // Every item below is added to this same list, so sections appear in the order they are
    // emitted.
    val scope = this
    // The spacer sits inside the same item as the filter block, so the 12 dp gap appears and
    // disappears with it.
    if (state.showFilters) {
        scope.item {
            SearchFilterContent(
                filters = state.filters.toImmutableList(),
                savedAddresses = state.savedAddresses,
                isSettingsDropDownExpanded = state.isSettingsDropDownExpanded,
                onEvent = onEvent,
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
    // Only selected filters produce a section, in their order in state.filters. baseCount is the
    // full size of the category, while listItems is the possibly trimmed list, so the header count
    // can be larger than the number of rows shown.
    state.filters.filter { it.isSelected }.forEach { filter ->
        val baseCount = filter.baseCount(state)
        // Reading the derived list's value here ties the rows to the current flag, so toggling a
        // section changes how many rows it emits.
        val listItems = filter.selectItems(lastRideItemsState, favoriteItemsState, fixedStationItemsState, productPointItemsState)
        val headerTitle = filter.headerTitle()

        scope.item {
            ReadyStateHeaderItem(titleRes = headerTitle, count = baseCount)
        }

        // Each Place subtype gets its own row and click event. Favorite places report their
        // placeId, while the other three kinds report their location.
        scope.items(listItems) { item ->
            when (item) {
                is ReadyUiState.Place.LastRide -> LastRideItem(item) {
                    onEvent(AddressSearchEvent.OnLastRideClick(item.location))
                }
                is ReadyUiState.Place.FavoritePlace -> FavoritePlaceItem(item) {
                    onEvent(AddressSearchEvent.OnFavoritePlaceClick(item.placeId))
                }
                is ReadyUiState.Place.FixedStation -> FixedStationItem(item) {
                    onEvent(AddressSearchEvent.OnFixedStationClick(item.location))
                }
                is ReadyUiState.Place.PointOfInterest -> ProductPointOfInterestItem(item) {
                    onEvent(AddressSearchEvent.OnPointOfInterestClick(item.location))
                }
            }
        }

        // This item is emitted for every section, but it draws a toggle only when the category has
        // more than two entries. With two or fewer, nothing is hidden, so no toggle appears. Each
        // toggle flips only the flag of its own category.
        scope.item {
            if (baseCount > 2) {
                when (filter) {
                    is ReadyUiState.Filter.LastRideFilter -> ExpandCollapseTextItem(
                        isExpanded = lastRidesExpanded.isLastRidesExpanded(),
                        expandToggle = { lastRidesExpanded.setLastRidesExpanded(!lastRidesExpanded.isLastRidesExpanded()) },
                    )
                    is ReadyUiState.Filter.FavoritesFilter -> ExpandCollapseTextItem(
                        isExpanded = favoritesExpanded.isFavoritesExpanded(),
                        expandToggle = { favoritesExpanded.setFavoritesExpanded(!favoritesExpanded.isFavoritesExpanded()) },
                    )
                    is ReadyUiState.Filter.FixedStationsFilter -> ExpandCollapseTextItem(
                        isExpanded = fixedStationsExpanded.isFixedStationsExpanded(),
                        expandToggle = { fixedStationsExpanded.setFixedStationsExpanded(!fixedStationsExpanded.isFixedStationsExpanded()) },
                    )
                    is ReadyUiState.Filter.PointOfInterestsFilter -> ExpandCollapseTextItem(
                        isExpanded = productPointsExpanded.isProductPointsExpanded(),
                        expandToggle = { productPointsExpanded.setProductPointsExpanded(!productPointsExpanded.isProductPointsExpanded()) },
                    )
                }
            }
        }
    }
}

// Collapsed sections show only their first two entries.
private fun limitedLastRideItems(state: ReadyUiState, expanded: MutableState<Boolean>): List<ReadyUiState.Place> {
    // When expanded, the limit is the whole list size. take never fails on a shorter list: with
    // one last ride, take(2) returns that single entry, and an empty list stays empty.
    val limit = if (expanded.isLastRidesExpanded()) state.lastRides.size else 2
    return state.lastRides.take(limit)
}

/**
 * Same trimming rule as above, applied to favorites.
 */
private fun limitedFavoriteItems(state: ReadyUiState, expanded: MutableState<Boolean>): List<ReadyUiState.Place> {
    val limit = if (expanded.isFavoritesExpanded()) state.favorites.size else 2
    return state.favorites.take(limit)
}

/**
 * Same trimming rule, applied to fixed stations.
 */
private fun limitedFixedStationItems(state: ReadyUiState, expanded: MutableState<Boolean>): List<ReadyUiState.Place> {
    val limit = if (expanded.isFixedStationsExpanded()) {
        state.fixedStations.size
    } else {
        2
    }
    return state.fixedStations.take(limit)
}

/**
 * Same trimming rule, applied to points of interest.
 */
private fun limitedProductPointItems(state: ReadyUiState, expanded: MutableState<Boolean>): List<ReadyUiState.Place> {
    val limit = if (expanded.isProductPointsExpanded()) {
        state.pointOfInterests.size
    } else {
        2
    }
    return state.pointOfInterests.take(limit)
}

@Composable
private fun ReadyStateHeaderItem(titleRes: Int, count: Int) {
    // The count is shown for an empty section and for any section with more than two entries. For
    // example, 0 gives " (0)", 1 or 2 give no suffix, and 5 gives " (5)". That means a count
    // appears exactly when a toggle does, and also when a section is empty.
    val suffix = if (count > 2 || count == 0) " ($count)" else ""
    ListCaption(stringResource(titleRes) + suffix)
}

/**
 * All four row composables differ only in their item type and icon. Each one makes the whole row
 * clickable and forwards the click to the lambda built in addLazyColumnSections.
 */
@Composable
private fun LastRideItem(item: ReadyUiState.Place.LastRide, onClick: () -> Unit) {
    ListItemWithDivider(
        title = item.title,
        subtitle = item.subtitle,
        iconType = LocationIcons.lastRide,
        modifier = Modifier.clickable(onClick = onClick),
    )
}

@Composable
private fun FavoritePlaceItem(item: ReadyUiState.Place.FavoritePlace, onClick: () -> Unit) {
    ListItemWithDivider(
        title = item.title,
        subtitle = item.subtitle,
        iconType = PlaceIcons.favoritePlace,
        modifier = Modifier.clickable(onClick = onClick),
    )
}

@Composable
private fun FixedStationItem(item: ReadyUiState.Place.FixedStation, onClick: () -> Unit) {
    ListItemWithDivider(
        title = item.title,
        subtitle = item.subtitle,
        iconType = PlaceIcons.fixedStation,
        modifier = Modifier.clickable(onClick = onClick),
    )
}

@Composable
private fun ProductPointOfInterestItem(item: ReadyUiState.Place.PointOfInterest, onClick: () -> Unit) {
    ListItemWithDivider(
        title = item.title,
        subtitle = item.subtitle,
        iconType = PlaceIcons.pointOfInterest,
        modifier = Modifier.clickable(onClick = onClick),
    )
}

/**
 * Returns the untrimmed size of the filter's category. This value drives both the header count and
 * the more-than-two threshold for the toggle.
 */
private fun ReadyUiState.Filter.baseCount(state: ReadyUiState): Int = when (this) {
    is ReadyUiState.Filter.LastRideFilter -> state.lastRides.size
    is ReadyUiState.Filter.FavoritesFilter -> state.favorites.size
    is ReadyUiState.Filter.FixedStationsFilter -> state.fixedStations.size
    is ReadyUiState.Filter.PointOfInterestsFilter -> state.pointOfInterests.size
}

/**
 * Picks the derived list that matches the filter and reads its current value. The result is
 * already trimmed according to that category's expanded flag.
 */
private fun ReadyUiState.Filter.selectItems(
    lastRideItems: State<List<ReadyUiState.Place>>,
    favoriteItems: State<List<ReadyUiState.Place>>,
    fixedStationItems: State<List<ReadyUiState.Place>>,
    productPointItems: State<List<ReadyUiState.Place>>,
): List<ReadyUiState.Place> = when (this) {
    is ReadyUiState.Filter.LastRideFilter -> lastRideItems.value
    is ReadyUiState.Filter.FavoritesFilter -> favoriteItems.value
    is ReadyUiState.Filter.FixedStationsFilter -> fixedStationItems.value
    is ReadyUiState.Filter.PointOfInterestsFilter -> productPointItems.value
}

/**
 * Returns a string resource id, which ReadyStateHeaderItem resolves with stringResource.
 */
private fun ReadyUiState.Filter.headerTitle(): Int = when (this) {
    is ReadyUiState.Filter.LastRideFilter -> SectionTitles.lastRides
    is ReadyUiState.Filter.FavoritesFilter -> SectionTitles.favorites
    is ReadyUiState.Filter.FixedStationsFilter -> SectionTitles.fixedStations
    is ReadyUiState.Filter.PointOfInterestsFilter -> SectionTitles.pointsOfInterest
}

/**
 * Each getter/setter pair simply reads or writes the flag's value. The pairs differ only by name,
 * which keeps each toggle tied to its own category's flag.
 */
private fun MutableState<Boolean>.isLastRidesExpanded(): Boolean = value

private fun MutableState<Boolean>.setLastRidesExpanded(expanded: Boolean) {
    value = expanded
}

private fun MutableState<Boolean>.isFavoritesExpanded(): Boolean = value

private fun MutableState<Boolean>.setFavoritesExpanded(expanded: Boolean) {
    value = expanded
}

private fun MutableState<Boolean>.isFixedStationsExpanded(): Boolean = value

private fun MutableState<Boolean>.setFixedStationsExpanded(expanded: Boolean) {
    value = expanded
}

private fun MutableState<Boolean>.isProductPointsExpanded(): Boolean = value

private fun MutableState<Boolean>.setProductPointsExpanded(expanded: Boolean) {
    value = expanded
}
