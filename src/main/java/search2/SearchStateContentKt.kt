/*
 * Shows address search results as one scrolling list, with places first and stations after, and
 * turns each tap into an AddressSearchEvent for the caller. SearchStateContent holds the only
 * local state: the place picked for saving as a favorite. Setting it shows SaveFavoriteDialog, and
 * clearing it hides the dialog. The favorite icon appears only on General searches. On a favorite
 * it sends OnNoFavIconClick with the place id. On any other place it sends OnFavIconClick and sets
 * the picked place. The dialog builds an AddressFavorite from the typed name and the place's own
 * fields, then clears the state before it reports save or cancel.
 */
package search2

import com.dormeria.feature.ride.creation.search.repositories.AddressFavorite
import app.ui.composables.TextButtonInDialog
import app.addresssearch.event.AddressSearchEvent
import resources2.IconType
import app.search.components.ListItemWithDivider
import feature.ride.location.LocationIcons
import feature.ride.location.LocationState
import feature.ride.location.LocationStrings
import feature.ride.location.Place
import feature.ride.location.Station
import errors.ErrorCode
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun SearchStateContent(
    state: LocationState.Search,
    onEvent: (AddressSearchEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A non-null value means the dialog is open. It is kept with remember, so it survives
    // recomposition but starts as null again whenever this composable enters composition anew.
    var favoritePlace by remember { mutableStateOf<Place?>(null) }
    LazyColumn(
        modifier = modifier.background(MaterialTheme.colors.background),
    ) {
        // Each row's lambdas capture that row's own place, so the event always carries the place
        // that was tapped, not one from another row.
        items(state.places) { place ->
            SearchPlaceItem(
                place = place,
                searchType = state.searchType,
                onSelect = { favoritePlace = place },
                onPlaceClick = {
                    onEvent(AddressSearchEvent.OnSearchPlaceClick(place, state.searchType))
                }, onNoFavIcon = { onEvent(AddressSearchEvent.OnNoFavIconClick(place.placeId)) },
                onFavIcon = { onEvent(AddressSearchEvent.OnFavIconClick) },

                )
        }
        // Station rows have no favorite action, so a tap only reports the station's location
        // together with the current searchType.
        items(state.stations) { station ->
            SearchStationItem(station) {
                onEvent(
                    AddressSearchEvent.OnSearchStationClick(
                        station.location,
                        state.searchType
                    )
                )
            }
        }
    }
    // The dialog is drawn outside the LazyColumn and shows for as long as favoritePlace is set.
    // Its onDismiss is the only path that sets it back to null.
    favoritePlace?.let { selectedPlace ->
        SaveFavoriteDialog(
            place = selectedPlace,
            onDismiss = { favoritePlace = null },
            onSave = { favorite ->
                onEvent(AddressSearchEvent.OnFavSaveClick(favorite))
            },
            onCancel = { onEvent(AddressSearchEvent.OnFavCancelClick) }
        )
    }

}

@Composable
private fun SearchPlaceItem(
    place: Place,
    searchType: LocationState.Search.SearchType,
    onSelect: () -> Unit,
    onPlaceClick: () -> Unit,
    onNoFavIcon: () -> Unit,
    onFavIcon: () -> Unit,
) {
    // A tap on the row body triggers onPlaceClick. The trailing icon button handles its own taps,
    // which do not select the place.
    ListItemWithDivider(
        title = place.title,
        subtitle = place.subtitle,
        iconType = LocationIcons.place,
        modifier = Modifier.clickable { onPlaceClick() },
        trailingContent = {
            if (searchType == LocationState.Search.SearchType.General) {
                IconButton(
                    onClick = {
                        // A favorite gets removed; any other place is marked and opens the save dialog
                        if (place.isFavorite) onNoFavIcon()
                        else {
                            // The event is sent before the place is stored. Both happen in the
                            // same click, so the dialog opens on the next recomposition.
                            onFavIcon()
                            onSelect()
                        }
                    }
                ) {
                    // The icon and its content description are both chosen from isFavorite, so the
                    // spoken label matches what a tap will do.
                    Icon(
                        painter = painterResource(
                            if (place.isFavorite) LocationIcons.favoriteSelected
                            else LocationIcons.favoriteUnselected
                        ),
                        contentDescription = stringResource(
                            if (place.isFavorite) LocationStrings.removeFavorite
                            else LocationStrings.addFavorite
                        ),
                    )
                }
            }
        }
    )
}

@Composable
private fun SearchStationItem(station: Station, onClick: () -> Unit) {
    ListItemWithDivider(
        title = station.title,
        subtitle = station.subtitle,
        iconType = LocationIcons.station,
        modifier = Modifier.clickable { onClick() },
    )
}

@Composable
private fun SaveFavoriteDialog(
    place: Place,
    onDismiss: () -> Unit,
    onSave: (AddressFavorite) -> Unit,
    onCancel: () -> Unit,
) {
    // The name starts as the place title. If a place titled "Home" is saved without edits, the
    // favorite's name is "Home". The text field then edits only this local copy.
    var searchText by remember { mutableStateOf(place.title) }
    // Tapping outside the dialog or pressing back calls only onDismiss, which closes it without
    // sending OnFavCancelClick. Only the Cancel button sends that event, and both buttons close
    // the dialog first.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButtonInDialog(
                text = stringResource(ErrorCode.save),
                onClick = {
                    val favorite = AddressFavorite(
                        name = searchText,
                        primaryText = place.title,
                        secondaryText = place.subtitle,
                        placeId = place.placeId
                    )
                    onDismiss()
                    onSave(favorite)
                }
            )
        },
        dismissButton = {
            TextButtonInDialog(
                text = stringResource(ErrorCode.cancel),
                onClick = {
                    onDismiss()
                    onCancel()
                }
            )
        }, modifier = Modifier.shadow(4.dp),
        title = {
            Text(text = stringResource(ErrorCode.saveFavoriteTitle))
        },
        text = {
            TextField(
                value = searchText,
                onValueChange = {
                    searchText = it
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.body1,
                label = { Text(text = stringResource(ErrorCode.favoriteNameLabel)) },
                placeholder = { Text(text = stringResource(ErrorCode.favoriteNamePlaceholder)) },
            )
        }
    )
}
