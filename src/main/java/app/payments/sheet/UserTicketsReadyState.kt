/*
 * Shows the user's tickets in a pull-to-refresh list with an active section and a past section,
 * and asks for confirmation before a ticket is cancelled. UserTicketsReadyState owns the refresh
 * and dialog state and fills the LazyColumn through populateLazyColumn, which calls addTicketItems
 * once per non-empty section. A cancel tap on an active card only records that ticket's id and
 * opens the dialog. Confirming the dialog passes the recorded id to onCancelClick. The refreshing
 * flag comes from the caller, who must reset it to false to hide the spinner.
 */
package app.payments.sheet

import ticket.ui.PublicTransportTicketListItem
import app.ui.composables.TextButton
import app.tickets.TicketDefaults
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import voucher.UserTicketingVoucher as Voucher
import errors.ErrorCode

/**
 * Composes the list of active and past vouchers with pull-to-refresh and
 * asks for confirmation before a voucher is cancelled.
 */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
fun UserTicketsReadyState(
    activeTickets: MenuItemList,
    pastTickets: MenuItemList,
    isRefreshing: Boolean,
    onVoucherClick: (Voucher) -> Unit,
    onRenewClick: (String) -> Unit,
    onCancelClick: (String) -> Unit,
    onRefresh: () -> Unit,
) {
    // The caller owns isRefreshing, so the indicator keeps spinning after a pull until the caller
    // passes false back in.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, { onRefresh() })
    // Dialog visibility and the pending id are separate remembered states, kept across
    // recompositions of this composable.
    var showCancelDialog by remember { mutableStateOf(false) }
    var dialogVoucherId: String? by remember { mutableStateOf(null) }

    Box(
        modifier = Modifier.pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(start = 8.dp, end = 8.dp),
        ) {
            // The id is stored before the dialog opens, so the confirm button reads the id of the
            // ticket that was tapped.
            populateLazyColumn(
                activeTickets,
                onRenewClick,
                onVoucherClick,
                pastTickets,
                onCancelRequested = {
                    dialogVoucherId = it
                    showCancelDialog = true
                },
            )
        }
        // It is declared after the list, so it draws above the cards, centred at the top of the
        // Box.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
        // Dismissing only hides the dialog and leaves the old id in place; the next cancel request
        // overwrites it before the dialog reopens. Confirming calls onCancelClick only when an id
        // is present, then clears both states.
        if (showCancelDialog) AlertDialog(
            title = { androidx.compose.material.Text(stringResource(ErrorCode.cancelDialogTitle)) },
            text = {
                androidx.compose.material.Text(
                    stringResource(
                        ErrorCode.cancelDialogText
                    )
                )
            },
            onDismissRequest = { showCancelDialog = false },
            confirmButton = {
                TextButton(
                    text = stringResource(ErrorCode.cancelConfirm),
                    onClick = {
                        dialogVoucherId?.let(onCancelClick)
                        showCancelDialog = false
                        dialogVoucherId = null
                    },
                )
            },
            dismissButton = {
                TextButton(
                    text = stringResource(ErrorCode.cancelDismiss),
                    onClick = { showCancelDialog = false },
                )
            },
        )
    }
}

/**
 * Builds the [LazyListScope] layout containing all vouchers, separated into
 * Active and Past tickets sections, alongside empty state fall-backs.
 */
private fun LazyListScope.populateLazyColumn(
    activeTickets: MenuItemList,
    onRenewClick: (String) -> Unit,
    onVoucherClick: (Voucher) -> Unit,
    pastTickets: MenuItemList,
    onCancelRequested: (String) -> Unit,
) {
    // This top 16dp gap and the one at the end pad the list, whichever sections appear.
    item { Spacer(Modifier.height(16.dp)) }

    // An empty active list becomes a single empty-state item, so that section always shows
    // something.
    if (activeTickets.isNotEmpty()) {
        addTicketItems(activeTickets, true, onRenewClick, onCancelRequested, onVoucherClick)
    } else item {
        TicketListEmptyState(
            message = stringResource(ErrorCode.noActiveTickets),
            iconRes = TicketDefaults.emptyIconRes,
        )
    }

    // An empty past list adds nothing, not even its header, so the past section disappears
    // completely.
    if (pastTickets.isNotEmpty()) {
        item {
            androidx.compose.material.Text(
                stringResource(ErrorCode.pastTicketsHeader),
                Modifier.padding(PaddingValues(top = 24.dp, bottom = 16.dp)),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.subtitle1,
            )
        }
        // Past tickets are shown without any click actions.
        addTicketItems(pastTickets, false, { }, { }, { })
    }

    item { Spacer(Modifier.height(16.dp)) }
}

/**
 * Iterates over the tickets and maps them to [PublicTransportTicketListItem] cards.
 */
private fun LazyListScope.addTicketItems(
    tickets: MenuItemList,
    isActive: Boolean,
    onRenewClick: (String) -> Unit,
    onCancelClick: (String) -> Unit,
    onVoucherClick: (Voucher) -> Unit,
) {
    // No item keys are given, so items are identified by position; the index is used only to
    // decide the spacing below each card.
    itemsIndexed(tickets) { index, ticket ->
        PublicTransportTicketListItem(
            ticketName = ticket.name ?: "",
            subtitle = ticket.description ?: "",
            statusText = ticket.validityInfo ?: "",
            priceText = ticket.priceText,
            isActive = isActive,
            isInitiated = ticket.isInitiated,
            isRenewable = ticket.isRenewable,
            iconRes = TicketDefaults.iconRes,
            onRenewClick = { onRenewClick(ticket.id) },
            onCancelClick = { onCancelClick(ticket.id) },
            onClick = { onVoucherClick(ticket) },
        )
        // Gaps go between cards but not after the last one. With three tickets, lastIndex is 2, so
        // spacers follow index 0 and 1 only.
        if (index != tickets.lastIndex) Spacer(Modifier.height(16.dp))
    }
}
