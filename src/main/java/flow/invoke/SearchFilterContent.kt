/*
 * Draws the horizontally scrolling row above the search screen's ready lists. Every tap is sent to
 * onEvent as an AddressSearchEvent. The home and work shortcuts come first, then one button per
 * filter, each sending its own click event. The settings button and its dropdown come last and
 * appear only when an address is saved.
 */
package flow.invoke

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.addresssearch.event.AddressSearchEvent
import com.dormeria.feature.ride.creation.search.repositories.SavedAddresses
import feature.ride.location.LocationState
import feature.ride.location.R
import kotlinx.collections.immutable.ImmutableList

/**
 * The row over the ready lists: the home and work shortcuts, one button for each filter (its tap
 * sends the filter's own click event) and, once an address is saved, the settings menu.
 */
@Composable
fun SearchFilterContent(
    filters: ImmutableList<LocationState.Ready.Filter>,
    savedAddresses: SavedAddresses,
    isSettingsDropDownExpanded: Boolean,
    onEvent: (AddressSearchEvent) -> Unit,
) {
    // The context is captured here so that each filter's name can be resolved to text inside the
    // loop.
    val context = LocalContext.current
    // The horizontal scroll lets the row extend past the screen width when there are many filters.
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The home and work shortcuts are shown whether or not an address is saved.
        IconButton(onClick = { onEvent(AddressSearchEvent.OnHomeAddressClick) }) {
            Icon(painterResource(R.drawable.ic_home), stringResource(R.string.search_home_address))
        }
        IconButton(onClick = { onEvent(AddressSearchEvent.OnWorkAddressClick) }) {
            Icon(painterResource(R.drawable.ic_work), stringResource(R.string.search_work_address))
        }
        // Buttons follow the list order. A selected filter gets the secondary color as its
        // background, and any other filter gets the surface color.
        filters.forEach { filter ->
            OutlinedButton(
                onClick = { onEvent(filter.clickEvent) },
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = if (filter.isSelected) MaterialTheme.colors.secondary else MaterialTheme.colors.surface,
                ),
            ) {
                // The icon has no content description because the filter's name beside it labels
                // the button.
                Icon(painterResource(filter.icon), contentDescription = null)
                Spacer(Modifier.width(4.dp))
                Text(filter.name.resolve(context))
            }
        }
        // With no saved address, neither the settings button nor its menu is composed.
        if (savedAddresses.hasAddresses()) {
            // The Box anchors the dropdown to the settings button.
            Box {
                IconButton(onClick = { onEvent(AddressSearchEvent.OnSettingsClick) }) {
                    Icon(painterResource(R.drawable.ic_settings), stringResource(R.string.search_settings))
                }
                // The menu's visibility comes from isSettingsDropDownExpanded, and its choices go
                // to the same onEvent as the other buttons.
                SettingsDropDownMenu(enabled = isSettingsDropDownExpanded, onClick = onEvent)
            }
        }
    }
}
