/*
 * Renders a series detail screen from a view state, and it shows content only when that state is
 * the EldeZo case. For that case, a scrollable area holds the date and route text and one card per
 * ride row, and a button sits below that area. Every user action leaves through the single onClick
 * callback as a SeriesDetailAction: a ride tap sends RideClicked with that row's id, and the
 * button sends BackClicked. While the state reports an ongoing ride, a ride tap instead launches a
 * short snackbar on the composition's coroutine scope. RideCard wraps RideCardData in a clickable
 * card whose enabled flag comes from the row.
 */
package seriesdetail

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.payments.failed.StringIds
import app.ui.composables.RoundedFilledButton
import textresolver.resolve
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import errors.ErrorCode
import textstyle.AppTheme

@Composable
fun BookingSeriesDetailScreen(
    viewState: EldeZoDetailState,
    snackbarHostState: SnackbarHostState,
    onClick: (SeriesDetailAction) -> Unit,
) {
    // Read here because LocalContext is only readable during composition, while showSnackbar needs
    // the context later inside a coroutine to load its strings.
    val context = LocalContext.current
    // This scope is bound to the composition, so snackbar coroutines launched from taps are
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Any other state subtype leaves an empty full-size column with no button.
        if (viewState is EldeZoDetailState.EldeZo) {
            // weight(1f) gives the scroll area only the height left after the button and bottom
            // spacer, which keeps the button on screen instead of scrolling with the rides.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = viewState.dateListText.resolve(),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = MaterialTheme.typography.body2,
                    color = AppTheme.getThemeColors().secondaryText,
                )
                Text(
                    text = viewState.originToDestinationText.resolve(),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = MaterialTheme.typography.body2,
                    color = AppTheme.getThemeColors().secondaryText,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Cards follow the list order; an empty list leaves only the two text lines.
                viewState.rideRows.forEach { rideRow ->
                    val headline = rideRow.headlineText.resolve()
                    val status = rideRow.statusText.resolve()
                    // An ongoing ride takes precedence over navigation, and a row with a null
                    // rideId does nothing when tapped. The flag is read from the viewState
                    // captured by this composition.
                    val click = {
                        if (viewState.hasOngoingRide) {
                            showSnackbar(
                                coroutineScope = coroutineScope,
                                snackbarHostState = snackbarHostState,
                                context = context,
                            )
                        } else if (rideRow.rideId != null) {
                            onClick(SeriesDetailAction.RideClicked(rideId = rideRow.rideId))
                        }
                    }
                    // Because enabled is isBooked, taps on an unbooked row's card never reach
                    // click, so that row shows no snackbar either.
                    RideCard(
                        headlineText = headline,
                        statusText = status,
                        statusIconRes = rideRow.statusIconRes,
                        enabled = rideRow.isBooked,
                        onClick = click,
                    )
                }
            }
            // Disabled whenever isCancellable is false; when enabled, a tap sends BackClicked
            // through the shared callback.
            RoundedFilledButton(
                text = stringResource(StringIds.seriesDetailButton),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                onClick = {
                    onClick(SeriesDetailAction.BackClicked)
                },
                enabled = viewState.isCancellable,
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun RideCard(
    headlineText: String,
    statusText: String,
    statusIconRes: Int,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The card itself handles the tap and the enabled flag, and heightIn keeps every card at least
    // 92dp tall even when its text is short.
    Card(
        onClick = onClick,
        modifier = Modifier
            .padding(
                start = 8.dp,
                end = 8.dp,
                top = 4.dp,
                bottom = 4.dp,
            )
            .heightIn(min = 92.dp)
            .fillMaxWidth(),
        enabled = enabled,
        backgroundColor = AppTheme.getThemeColors().cardBackground,
        elevation = 4.dp,
    ) {
        RideCardData(
            headlineText = headlineText,
            statusText = statusText,
            statusIconRes = statusIconRes,
        )
    }
}

@Composable
private fun RideCardData(
    headlineText: String,
    statusText: String,
    statusIconRes: Int,
) {
    Column(
        modifier = Modifier
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 16.dp,
                bottom = 16.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // A single line keeps a long headline from wrapping, and SpaceBetween holds the icon
            // at the far right.
            Text(
                text = headlineText,
                style = MaterialTheme.typography.subtitle1,
                maxLines = 1,
                color = AppTheme.getThemeColors().primaryText,
            )
            // A null contentDescription marks the status icon as decorative for accessibility
            // services.
            Image(
                painter = painterResource(statusIconRes),
                contentDescription = null,
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = statusText,
            style = MaterialTheme.typography.body2,
            color = AppTheme.getThemeColors().primaryText,
        )
    }
}

/**
 * SnackbarHostState.showSnackbar suspends until the snackbar is dismissed or times out, so it is
 * launched here because the tap lambda cannot suspend.
 */
private fun showSnackbar(
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    context: Context,
) {
    coroutineScope.launch {
        // Both strings are resolved when the coroutine runs, using the context captured at
        // composition.
        val msg = context.getString(StringIds.ongoingRideMessage)
        val actionLabel = context.getString(ErrorCode.genericError)
        snackbarHostState.showSnackbar(
            message = msg,
            actionLabel = actionLabel,
            duration = SnackbarDuration.Short,
        )
    }
}
