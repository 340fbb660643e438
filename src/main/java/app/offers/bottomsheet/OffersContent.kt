/*
 * Draws the offers bottom sheet from a RideRequestViewState. OffersContent picks a layout for each
 * state: ProgressView shows a message over an indeterminate bar with an optional cancel button,
 * and ReadyView stacks a header above one OfferListItem per ride offer. Each offer row shows its
 * times, a strip of hop bars with separators and an optional remaining-hops badge, and a line with
 * fare, walking time and transport names, with ConnectionItem drawing each hop. Nothing here holds
 * state. Clicks travel back up through plain lambdas until OffersContent wraps them into
 * OffersBottomSheetEvent values for the caller.
 */
package app.offers.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics.events.Trackable
import app.booking.model2.RideOffer
import app.ui.composables.TextButton as AppTextButton
import com.dormeria.lib.api.v1.models.ApiOfferedSolution.Hop.TransportMode
import common.R as CommonR
import designsystem.R as DesignSystemR
import location2.RideRequestViewState
import offers.R as OffersR
import theme.appColors
import theme.buttonTextStyle
import uitext.UiText
import uitext.compose.resolve

/**
 * This renders the offers sheet for the current request state. Loading and Cancelling show a
 * progress view, and Ready shows the header with the offer list. Clicks are forwarded as
 * OffersBottomSheetEvent values.
 */
@Composable
fun OffersContent(
    viewState: RideRequestViewState,
    onClickEvent: (OffersBottomSheetEvent) -> Unit
) {
    when (viewState) {
        is RideRequestViewState.Loading -> {
            // The Loading state supplies both the message and whether the cancel button appears. A
            // tap on that button emits CancelClicked, which carries no payload.
            ProgressView(
                viewState.text.resolve(),
                isCancelVisible = viewState.isCancelVisible
            ) { onClickEvent(OffersBottomSheetEvent.CancelClicked) }
        }
        is RideRequestViewState.Cancelling -> {
            // Cancelling leaves isCancelVisible at its default of false, so the button is never
            // drawn and this empty lambda can never be invoked.
            ProgressView(stringResource(CommonR.string.cancelling_ride_request)) {}
        }
        is RideRequestViewState.Ready -> {
            // ReadyView reports only the tapped offer's id and its tracking object, so the inner
            // views never need to know the OffersBottomSheetEvent type; the wrapping into
            // OfferClicked happens here.
            ReadyView(viewState) { id, trackable -> onClickEvent(OffersBottomSheetEvent.OfferClicked(id, trackable)) }
        }
    }
}

/**
 * Centred loading layout: the message, then a full-width indeterminate bar, then an optional
 * cancel button. The 200dp minimum height keeps the sheet at least that tall even for a one-line
 * message.
 */
@Composable
private fun ProgressView(
    text: String,
    modifier: Modifier = Modifier,
    isCancelVisible: Boolean = false,
    onCancelClick: () -> Unit
) {
    // The background is applied before the padding, so the surface colour also fills the 16dp and
    // 32dp insets around the content.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        modifier = modifier
            .background(color = MaterialTheme.colors.surface)
            .fillMaxWidth()
            .heightIn(min = 200.dp)
            .padding(horizontal = 16.dp, vertical = 32.dp)
    ) {
        Text(text, textAlign = TextAlign.Center, style = MaterialTheme.typography.body1)
        Spacer(Modifier.height(16.dp))
        LinearProgressIndicator(Modifier.fillMaxWidth(), color = appColors.progressIndicator)

        // The spacer sits inside this branch, so no empty 16dp gap is left below the bar when the
        // cancel button is hidden.
        if (isCancelVisible) {
            Spacer(Modifier.height(16.dp))
            AppTextButton(
                text = stringResource(CommonR.string.cancel),
                style = buttonTextStyle.copy(color = appColors.accent),
                onClick = { onCancelClick() }
            )
        }
    }
}

/**
 * Puts the header on top and the offer rows below it, in the order of viewState.rideOffers. The
 * inner column adds 16dp above the first row and 16dp below the last divider.
 */
@Composable
private fun ReadyView(
    viewState: RideRequestViewState.Ready,
    onClick: (String, Trackable?) -> Unit
) {
    Column(
        modifier = Modifier
            .background(color = MaterialTheme.colors.surface)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ReadyHeader(
            viewState.connectionsNumberText,
            viewState.connectionSubtitleText,
            viewState.isInfoIconVisible,
            viewState.publicTransportOnlyInfo
        )
        Column(
            modifier = Modifier.padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty rideOffers list leaves only the header and the inner column's 32dp of
            // vertical padding.
            viewState.rideOffers.forEach {
                // The offer's id is what gets passed as the id of OfferClicked,
                // together with its trackEvent, which may be null.
                OfferListItem(it) { onClick(it.id, it.trackEvent) }
            }
        }
    }
}

/**
 * Shows a title row with an optional info icon and the connection count, then a subtitle. When
 * publicTransportOnlyInfo is non-null, a second info row appears 32dp lower. Both icons pass a
 * null contentDescription, so accessibility services skip them and read only the texts.
 */
@Composable
private fun ReadyHeader(
    connectionsNumberText: UiText,
    connectionSubtitleText: UiText,
    isInfoIconVisible: Boolean,
    publicTransportOnlyInfo: UiText?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Bottom alignment lines up the lower edge of the icon with the bottom of the larger h5
        // title instead of centring the icon against it.
        Row(
            modifier = Modifier.padding(bottom = 4.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            if (isInfoIconVisible) {
                Icon(
                    painterResource(DesignSystemR.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 16.dp),
                    tint = appColors.textSecondary
                )
            }
            Text(
                text = connectionsNumberText.resolve(),
                style = MaterialTheme.typography.h5
            )
        }
        Spacer(Modifier.height(8.dp))
        // Lines the subtitle up with the title when the info icon is shown
        Text(
            text = connectionSubtitleText.resolve(),
            modifier = Modifier.padding(start = if (isInfoIconVisible) 40.dp else 0.dp),
            style = MaterialTheme.typography.h5
        )
        // This null check smart-casts publicTransportOnlyInfo, so resolve can be called on it
        // inside the row without a safe call.
        if (publicTransportOnlyInfo != null) {
            Row(
                modifier = Modifier.padding(top = 32.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painterResource(DesignSystemR.drawable.ic_info),
                    contentDescription = null,
                    tint = appColors.textSecondary
                )
                Spacer(Modifier.width(16.dp))
                Text(
                    text = publicTransportOnlyInfo.resolve(),
                    color = appColors.textSecondary,
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold)
                )
            }
        }
    }
}

/**
 * Draws one tappable offer as a time line, a hop strip, and a fare, walk and transport line, with
 * a divider at the end. The opt-in is needed because FlowRow is marked as an experimental layout
 * API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun OfferListItem(offer: RideOffer, onClick: () -> Unit) {

    // The clickable modifier comes before the padding. Its touch target and ripple therefore cover
    // the side and top insets, and also the trailing spacer and divider inside the column.
    Column(
        modifier = Modifier
            .clickable(
                onClickLabel = stringResource(OffersR.string.offer_click_label),
                role = Role.Button,
                onClick = onClick
            )
            .padding(horizontal = 16.dp)
            .padding(top = 12.dp)
    ) {
        // The duration text takes all leftover width through weight(1f), which pushes the end time
        // to the right edge of the row.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = offer.startTimeText.resolve(), style = MaterialTheme.typography.body1)
            Text(
                text = offer.durationText.resolve(),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp, end = 16.dp),
                color = appColors.textSecondary,
                style = MaterialTheme.typography.body2
            )
            Text(text = offer.endTimeText.resolve(), style = MaterialTheme.typography.body1)
        }

        Row(
            modifier = Modifier.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Example with three hops: when remainingHopsText is null, separators follow indices 0
            // and 1 only. When it is set, a separator also follows index 2, so one sits between
            // the last hop and the badge. With no hops, the badge appears alone without a
            // separator.
            offer.hopsToDisplay.forEachIndexed { index, hop ->
                ConnectionItem(hop)
                // A separator follows every hop but the last, unless the remaining-hops badge comes after it
                if (index != offer.hopsToDisplay.lastIndex || offer.remainingHopsText != null) {
                    Image(
                        painterResource(OffersR.drawable.ic_hop_separator),
                        contentDescription = stringResource(OffersR.string.hop_separator_description),
                        modifier = Modifier.padding(horizontal = 4.dp)
                    )
                }
            }

            // The badge is 28dp tall with a 14dp corner radius, half its height. Short text gives
            // a circle, and longer text widens it into a pill because only the minimum width is
            // fixed.
            offer.remainingHopsText?.let {
                Box(
                    modifier = Modifier
                        .widthIn(min = 28.dp)
                        .height(28.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(appColors.badgeBackground),
                    contentAlignment = Alignment.Center
                ) {
                    Text(it.resolve(), style = MaterialTheme.typography.body2)
                }
            }
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            // The fare, the walk icon and the walk duration wrap onto further lines when the space
            // runs short. The weight on the FlowRow leaves the transport names their full width at
            // the row's end.
            FlowRow(modifier = Modifier.weight(1f)) {
                Text(
                    text = offer.fareText.resolve(),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = appColors.textSecondary,
                    style = MaterialTheme.typography.body2
                )
                Icon(
                    painterResource(OffersR.drawable.ic_walk),
                    contentDescription = stringResource(OffersR.string.walk_icon_description),
                    tint = appColors.textSecondary
                )
                // Inside the FlowRow, weight(1f) lets the walk duration fill whatever remains of
                // its current line.
                Text(
                    text = offer.walkDurationText.resolve(),
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    color = appColors.textSecondary,
                    style = MaterialTheme.typography.body2
                )
            }
            // Because this text sits outside the FlowRow, it keeps its natural width, and the fare
            // group wraps instead.
            Text(
                text = offer.hopsTransportNames.resolve(),
                color = appColors.textSecondary,
                style = MaterialTheme.typography.body2
            )
        }

        // The row has no bottom padding; this spacer supplies the 12dp gap above the 1dp divider
        // that separates one offer from the next.
        Spacer(Modifier.height(12.dp))
        Divider(color = colorResource(DesignSystemR.color.divider), thickness = 1.dp)
    }
}

/**
 * Declared on RowScope so it can call weight(1f) inside the hop strip. Each hop takes an equal
 * share of the width that the unweighted separators and badge leave over.
 */
@Composable
private fun RowScope.ConnectionItem(hop: RideOffer.Hop) {
    Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
        // The weighted box takes the width that the icon leaves. The bar inside spans that width,
        // and clipping the 8dp height to CircleShape gives it rounded ends.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .clip(CircleShape)
                    .background(colorResource(hop.transportTypeColor))
            )
        }

        val icon = hop.transportTypeIcon
        // A null transportName is passed as an empty string into the description format, so the
        // resource is still resolved when the name is missing.
        Image(
            painterResource(icon),
            contentDescription = UiText.fromResource(
                OffersR.string.transport_icon_description,
                hop.transportName ?: ""
            ).resolve(),
            // DRT hops show their icon turned by 90 degrees
            modifier = Modifier.rotate(if (hop.transportMode == TransportMode.DRT) 90f else 0f)
        )
    }
}
