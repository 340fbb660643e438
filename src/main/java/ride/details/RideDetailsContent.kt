/*
 * Renders a ride details screen in Compose. In the ready state it shows a list of detail rows and,
 * when the state allows it, a cancel button at the bottom that sends a cancel action through the
 * callback. The init state draws nothing. Separately from the layout, a long-running effect
 * collects the error flow and shows the forwarded errors as snackbars.
 */
package ride.details

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.list.ListItemWithResIcon
import app.ui.composables.TextButton
import di.component.collectAndForward
import di.component.ValueFetcher
import text.ref.ErrorMessage
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import errors.ErrorCode
import app.ride.details2.RideDetailsItem
import textstyle.TextStyles

@Composable
fun RideDetailsContent(
	state: RideDetailsState,
	snackbarHostState: SnackbarHostState ,
	onClick: ((RideDetailsAction) -> Unit) ,
	errors: Flow<ValueFetcher>
)
{
	Column(
		modifier = Modifier.fillMaxWidth()
	) {
		when (state)
		{
			is RideDetailsState.Ready ->
			{
				RideDetailsElement(
					items = state.items.toImmutableList()
				)
				// The weighted spacer takes the column's leftover height, so the cancel button
				// sits at the bottom below the list rather than right after it.
				Spacer(modifier = Modifier.weight(1f))
				if (state.cancelRideButtonVisible)
				{
					TextButton(
						text = stringResource(R.string.cancel_ride_cta),
						modifier = Modifier
							.navigationBarsPadding()
							.padding(bottom = 8.dp)
							.align(alignment = Alignment.CenterHorizontally),
						onClick = {
							onClick(RideDetailsAction.CancelRide)
						},
						style = TextStyles.labelLarge
					)
				}
			}
			is RideDetailsState.Init -> Unit
		}
	}
	val context = LocalContext.current
	// Because the key is Unit, the effect starts once when this composable enters composition and
	// is not restarted on recomposition, so only one collector runs. The Indefinite snackbar waits
	// to be dismissed, so a later error waits until the current one is gone.
	LaunchedEffect(key1 = Unit) {
		// Every incoming error is shown as an indefinite snackbar
		errors.collectAndForward { message ->
			snackbarHostState.showSnackbar(
				message = (message as ErrorMessage).text(context),
				actionLabel = context.getString(ErrorCode.actionLabel),
				duration = SnackbarDuration.Indefinite
			)
		}
	}
}

@Composable
private fun RideDetailsElement(
	items: ImmutableList<RideDetailsItem>
)
{
	// Each row's label and value resolve their text against this context.
	val context = LocalContext.current
	LazyColumn(
		modifier = Modifier.padding(vertical = 8.dp)
	) {
		// With a null key, rows are identified by their position. The null content type treats
		// every row as the same kind.
		items(
			items = items,
			key = null,
			itemContent = { item ->
				ListItemWithResIcon(
					icon = item.iconResource,
					headlineContent = {
						Text(
							text = item.label.text(context),
							style = TextStyles.labelLarge
						)
					},
					text = {
						Text(text = item.value.text(context))
					},
				)
			},
			contentType = { null }
		)
	}
}
