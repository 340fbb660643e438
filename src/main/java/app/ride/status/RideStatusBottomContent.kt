/*
 * Renders the footer of a ride status screen as a horizontally centered column of text buttons
 * chosen by the content type, and reports each press to the caller as a ScreenState. The three
 * button composables share the same padding and label style, and differ only in their label
 * resource. The caller's onClick decides what each state leads to.
 */
package app.ride.status

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.composables.TextButton
import textstyle.AppTheme
import textstyle.TextStyles
import errors.ErrorCode
import app.ride.passengers.RideStatusContentType

@Composable
fun RideStatusFooterContent(
    footerContent: RideStatusContentType,
    modifier: Modifier = Modifier,
    onClick: (ScreenState) -> Unit,
) {
    Column(
        modifier = modifier.background(AppTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The when covers every content type. Empty draws no buttons, leaving only the themed
        // background column. In the two-button cases, Details is declared first, so it sits above
        // the second button.
        when (footerContent) {
            RideStatusContentType.Details -> {
                // Every case that shows a Details button sends the same RideShowDetails state.
                DetailsButton(onClick = { onClick(ScreenState.RideShowDetails) })
            }

            RideStatusContentType.DetailsWithDone -> {
                DetailsButton(onClick = { onClick(ScreenState.RideShowDetails) })
                DoneButton(onClick = { onClick(ScreenState.RideDone) })
            }

            RideStatusContentType.DetailsWithTicket -> {
                DetailsButton(onClick = { onClick(ScreenState.RideShowDetails) })
                TicketButton(onClick = { onClick(ScreenState.RideShowTicket) })
            }
            RideStatusContentType.Empty -> {}
        }
    }
}

@Composable
fun TicketButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The horizontal padding is added to the caller's modifier, so any caller modifiers apply
    // before it.
    TextButton(
        text = stringResource(ErrorCode.VIEW_TICKET),
        modifier = modifier.padding(horizontal = 16.dp),
        style = TextStyles.labelLarge,
        onClick = onClick,
    )
}

@Composable
fun DoneButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    TextButton(
        text = stringResource(ErrorCode.DONE),
        modifier = modifier.padding(horizontal = 16.dp),
        style = TextStyles.labelLarge,
        onClick = onClick,
    )
}

@Composable
fun DetailsButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    TextButton(
        text = stringResource(ErrorCode.VIEW_DETAILS),
        modifier = modifier.padding(horizontal = 16.dp),
        style = TextStyles.labelLarge,
        onClick = onClick,
    )
}
