/*
 * Composables for an address search screen, with both sending user actions through one `onClick`
 * callback. `SearchContent` picks a body for the current `LocationState` and places it between a
 * top spacer and a footer logo. It also forwards notifications to a snackbar.
 * `SearchTopBarContent` shows a title chosen by lounge, a back action and the search field. It
 * clears focus and hides the keyboard while the state is Ready. A layout callback sets a
 * remembered flag, and an effect keyed on that flag then focuses the field and shows the keyboard
 * when `state.isHomeOrWork` holds.
 */
package app.addresssearch.event

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.search.components.SearchTextField
import app.ui.composables.TopAppBar
import app.booking.Lounge
import di.component.ValueFetcher
import di.component.collectAndForward
import feature.ride.location.LocationState
import feature.ride.location.LocationIcons
import feature.ride.location.LocationStrings
import flow.invoke.ReadyStateContent
import kotlinx.coroutines.flow.Flow
import resources2.IconType
import search2.SearchStateContent
import text.ref.ErrorMessage

/**
 * Renders the main search screen content: main content area and a footer image.
 *
 * Collects [notifications] and shows each of them in a snackbar.
 *
 * @param state Current [LocationState].
 * @param notifications Stream of [ErrorMessage]s to show in snackbar.
 * @param onClick Callback invoked for user actions.
 */
@Composable
public fun SearchContent(
    state: LocationState,
    snackbarHostState: SnackbarHostState,
    notifications: Flow<ValueFetcher>,
    onClick: (AddressSearchEvent) -> Unit,
) {
    // Read during composition because composition locals cannot be read inside the effect; the
    // effect uses it to resolve message text.
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // Ready and Search are given weight(1f), so they take all height left after the spacer and
        // logo, keeping the logo at the bottom; the Loading box has no weight and is placed by
        // SpaceBetween.
        when (state) {
            is LocationState.Ready -> ReadyStateContent(
                state = state,
                modifier = Modifier.weight(1f),
                onEvent = onClick,
            )

            is LocationState.Search -> SearchStateContent(
                state = state,
                modifier = Modifier.weight(1f),
                onEvent = onClick,
            )

            is LocationState.Loading -> {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        }

        // navigationBarsPadding keeps the logo above the system navigation bar.
        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(
                    vertical = 8.dp,
                )
                .navigationBarsPadding()
                .wrapContentSize(),
            painter = painterResource(id = LocationIcons.footerLogo),
            contentDescription = null
        )
    }

    // Keyed on Unit, so collection starts once when this enters composition and is not restarted
    // on recomposition; it is cancelled when the composable leaves.
    LaunchedEffect(
        key1 = Unit,
    ) {
        // Each value is cast to ErrorMessage, so the stream must carry only ErrorMessage values,
        // or the cast throws ClassCastException. showSnackbar suspends until the snackbar is
        // dismissed or times out.
        notifications.collectAndForward { notification ->
            snackbarHostState.showSnackbar(
                message = (notification as ErrorMessage).resolve(context),
                duration = SnackbarDuration.Short,
            )
        }
    }
}

@Composable
public fun SearchTopBarContent(
    state: LocationState,
    onClick: (AddressSearchEvent) -> Unit,
) {
    // Remembered so the same requester stays attached to the text field across recompositions.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Starts false and becomes true only after the top bar is laid out; the focus effect below
    // waits on it.
    val focusState = remember {
        mutableStateOf(false)
    }

    // Runs on every composition in which the state is Ready, not once, so focus is cleared and the
    // keyboard hidden each time.
    if (state is LocationState.Ready) {
        focusManager.clearFocus(
            force = false
        )

        keyboardController?.hide()
    }

    Column(
        modifier = Modifier
            .shadow(
                elevation = 5.dp,
            )
            .onGloballyPositioned {
                onFocusChanged(
                    focusState = focusState,
                    it = it,
                )
            },
    ) {
        // A null lounge gives the generic title. The navigation icon sends OnBackPressed.
        TopAppBar(
            title = stringResource(
                id = when (state.lounge) {
                    null -> LocationStrings.search_location_title
                    Lounge.Departure -> LocationStrings.search_departure_title
                    Lounge.Arrival -> LocationStrings.search_arrival_title
                }
            ),
            onClickNavigation = {
                emitClearClick(
                    onClick = onClick,
                )
            },
        )

        // Field events go to onClick unchanged; the keyboard is hidden through the controller
        // captured above.
        SearchTextField(
            modifier = Modifier
                .focusRequester(
                    focusRequester = focusRequester
                ),
            state = state,
            onClick = {
                emitSearchChange(
                    onClick = onClick,
                    it = it,
                )
            },
            hideKeyboard = {
                hideKeyboard(
                    controller = keyboardController,
                )
            },
        )
    }

    // Restarts when the state or the flag changes. On first composition the flag is false and
    // nothing happens. After layout it turns true, the effect reruns, and requestFocus runs only
    // once the requester is attached.
    LaunchedEffect(state, isFocused(focusState = focusState)) {
        if (isFocused(focusState = focusState) && state.isHomeOrWork) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }
}

private fun isFocused(
    focusState: MutableState<Boolean>,
) = focusState.value

private fun setFocused(
    focusState: MutableState<Boolean>,
    value: Boolean
) {
    focusState.value = value
}

/**
 * Does nothing when no keyboard controller is available.
 */
private fun hideKeyboard(
    controller: SoftwareKeyboardController?
) {
    controller?.hide()
}

private fun emitSearchChange(
    onClick: (AddressSearchEvent) -> Unit,
    it: AddressSearchEvent,
) {
    onClick(it)
}

/**
 * Back navigation is reported as OnBackPressed.
 */
private fun emitClearClick(
    onClick: (AddressSearchEvent) -> Unit,
) {
    onClick(
        AddressSearchEvent.OnBackPressed
    )
}

// Marks the top bar as laid out so the focus effect may request focus.
private fun onFocusChanged(focusState: MutableState<Boolean>, it: LayoutCoordinates) {
    // The coordinates are ignored; only the fact that layout happened matters.
    setFocused(focusState, true)
}
