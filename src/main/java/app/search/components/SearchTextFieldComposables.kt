/*
 * Holds shared composable content for the search text field: a search icon and a preview of
 * SearchTextField. The preview uses a fixed, enabled general search state with the term "Test" and
 * empty lists. Its event and clear callbacks are no-op functions, so interacting with the preview
 * changes nothing.
 */
package app.search.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.addresssearch.event.AddressSearchEvent
import app.booking.Lounge
import feature.ride.location.LocationState
import feature.ride.location.R
import resources2.IconType

/**
 * Suppresses the unused-receiver and unused-parameter warnings raised by the empty callback
 * functions below.
 */
@Suppress("UnusedReceiverParameter", "UNUSED_PARAMETER")
object SearchTextFieldComposables {
    val iconContent: @Composable () -> Unit = {
        Icon(painterResource(IconType.conv), stringResource(R.string.app_common_search), modifier = Modifier.padding(4.dp))
    }

    /**
     * Discards every search event so the preview has a valid callback that does nothing.
     */
    private fun ignoreSelection(event: AddressSearchEvent) { }
    private fun ignoreClick() { }

    /**
     * Both constructor lists are empty, so the preview shows only the text field with its term and
     * Arrival label.
     */
    val previewContent: @Composable () -> Unit = {
        SearchTextField(
            searchState = LocationState.Search(
                emptyList(),
                emptyList(),
                LocationState.Search.Type.General,
                searchTerm = "Test",
                label = Lounge.Arrival,
                isEnabled = true
            ),
            onSearchEvent = ::ignoreSelection,
            onClearClicked = ::ignoreClick
        )
    }
}
