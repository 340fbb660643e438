/*
 * Renders a single-line search field for a ride location. It keeps its own text state, seeded from
 * the location state, and reports each typed edit to the caller as a search event. The text
 * changes through typing, postal-address autofill, the clear button and, in home or work mode, the
 * clickable back icon. The placeholder, the leading icon and the clear behaviour each depend on
 * the search type and the lounge.
 */
package app.search.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.addresssearch.event.AddressSearchEvent
import app.booking.Lounge
import app.icons.R as IconsR
import com.dormeria.lib.compose.modifiers.autofill
import feature.ride.location.LocationState
import feature.ride.location.R

@OptIn(ExperimentalComposeUiApi::class)
@Composable
public fun SearchTextField(
    state: LocationState,
    onClick: (AddressSearchEvent) -> Unit,
    hideKeyboard: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember has no key, so locationName is read only when the field first enters composition. A
    // later state with a different locationName does not replace the text.
    val text = remember { mutableStateOf(state.locationName) }
    // isHome and isWork only choose the placeholder text. Both are false for any state that is not
    // LocationState.Search.
    val isHome = state is LocationState.Search && state.searchType == LocationState.Search.SearchType.Home
    val isWork = state is LocationState.Search && state.searchType == LocationState.Search.SearchType.Work
    // In home or work mode, the leading icon is the back icon. Tapping it restores the text to the
    // location name and sends OnQuitSetAddressEditModeClick. In other modes the icon is not
    // clickable.
    val clickableModifier = if (state.isHomeOrWork) {
        Modifier.clickable {
            text.value = state.locationName
            onClick(AddressSearchEvent.OnQuitSetAddressEditModeClick)
        }
    } else {
        Modifier
    }

    val autofill = LocalAutofill.current
    // The node is remembered so autofill keeps one node across recompositions. onFill only writes
    // the text, so autofilled values send no OnSearch event.
    val autofillNode = remember {
        AutofillNode(
            autofillTypes = listOf(AutofillType.PostalAddress),
            onFill = { text.value = it },
        )
    }
    // The remembered node is put into the autofill tree under the same id on every recomposition
    // of this function, and is never removed here.
    LocalAutofillTree.current += autofillNode
    // heightIn sets a 56.dp minimum so the field keeps its height. wrapContentHeight lets it grow
    // beyond that.
    val fieldModifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .heightIn(min = 56.dp)
        .autofill(autofill, autofillNode)

    // The text is updated before the event is built, so the query always equals the latest input.
    TextField(
        value = text.value,
        onValueChange = {
            text.value = it
            onClick(
                AddressSearchEvent.OnSearch(
                    query = text.value,
                    searchType =
                        if (state is LocationState.Search) {
                            // For example, typing "Ma" in a Work search sends OnSearch with query
                            // "Ma" and type Work.
                            state.searchType
                        } else {
                            // Any state that is not a Search state searches with the General type.
                            LocationState.Search.SearchType.General
                        },
                ),
            )
        },
        modifier = fieldModifier,
        label = null,
        placeholder = {
            Text(
                text =
                    when {
                        isHome -> stringResource(R.string.search_hint_home)
                        isWork -> stringResource(R.string.search_hint_work)
                        else -> stringResource(R.string.search_hint)
                    },
                modifier = Modifier.wrapContentHeight(),
                maxLines = 1,
                style = MaterialTheme.typography.body1,
            )
        },
        leadingIcon = {
            Icon(
                painter = painterResource(
                    if (state.isHomeOrWork) {
                        R.drawable.ic_back
                    } else {
                        // A null lounge shows the arrival icon, the same as Lounge.Arrival.
                        when (state.lounge) {
                            Lounge.Departure -> IconsR.drawable.ic_departure
                            Lounge.Arrival -> IconsR.drawable.ic_arrival
                            null -> IconsR.drawable.ic_arrival
                        }
                    },
                ),
                modifier =
                    clickableModifier.padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 24.dp,
                        bottom = 16.dp,
                    ),
                contentDescription = null,
            )
        },
        trailingIcon = {
            if (text.value.isNotEmpty()) {
                // The clear button appears only while the text is non-empty. It empties the text
                // first, then sends OnClearSearch, but only for Search states.
                IconButton(onClick = {
                    text.value = ""
                    if (state is LocationState.Search) {
                        onClick(
                            AddressSearchEvent.OnClearSearch(
                                searchType = state.searchType,
                            ),
                        )
                    }
                    if (!state.isHomeOrWork) {
                        // Outside home or work mode, clearing also hides the keyboard. In that
                        // mode the keyboard stays open for further editing.
                        hideKeyboard()
                    }
                }) {
                    // contentDescription is null here, as it is for the leading icon.
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search,
        ),
        singleLine = true,
        shape = RectangleShape,
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = MaterialTheme.colors.surface,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
    )
}
