/*
 * Renders the user tickets screen as a modal bottom sheet layout around a column that holds a top
 * app bar and, once data is loaded, the active and expired voucher lists. Every user action is
 * passed up as a UserTicketsClick or UserTicketsEvent value through the two callbacks, and the
 * screen data comes only from the VouchersState argument. Three effects link the parts: one shows
 * each error from the flow as an indefinite snackbar, one opens or closes the sheet when the state
 * changes, and one reports SheetDismissed once the sheet becomes hidden.
 */
package usertickets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import text.ref.ErrorMessage
import app.payments.sheet.UserTicketBottomSheet
import app.payments.sheet.UserTicketsReadyState
import app.ui.composables.TopAppBar
import common.R as CommonR
import di.component.collectEach
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import userticketing.R
import userticketing.VouchersState

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserTicketsContent(
    state: VouchersState,
    snackbarHostState: SnackbarHostState,
    errors: Flow<ErrorMessage>,
    onClick: (UserTicketsClick) -> Unit,
    onEvent: (UserTicketsEvent) -> Unit,
) {
    // With skipHalfExpanded set, show() expands the sheet fully, so the sheet is only ever hidden
    // or fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    ModalBottomSheetLayout(
        sheetContent = {
            when (state) {
                VouchersState.Loading -> Unit
                is VouchersState.Loaded -> {
                    // The sheet draws content only when the selected voucher has details, but the
                    // state effect opens the sheet whenever selectedVoucher is non-null, so a
                    // selection without details opens an empty sheet.
                    if (state.selectedVoucher?.details != null) {
                        UserTicketBottomSheet(state.selectedVoucher.details)
                    }
                }
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            TopAppBar(
                title = stringResource(R.string.user_tickets_title),
                isLoading = state is VouchersState.Loading,
                navigationIcon = {
                    IconButton(
                        onClick = { onClick(UserTicketsClick.Close) },
                        content = ComposableSingletons.closeIcon,
                    )
                },
                onRefresh = { onClick(UserTicketsClick.Refresh) },
            )
            // Loading shows no body, so the top bar's isLoading flag is the only sign that data is
            // loading.
            when (state) {
                VouchersState.Loading -> Unit
                is VouchersState.Loaded -> UserTicketsReadyState(
                    state.activeVouchers.toImmutableList(),
                    state.expiredVouchers.toImmutableList(),
                    state.isRefreshing,
                    { voucher -> onClick(UserTicketsClick.VoucherClicked(voucher)) },
                    { voucherId -> onClick(UserTicketsClick.VoucherPrimaryAction(voucherId)) },
                    { voucherId -> onClick(UserTicketsClick.VoucherSecondaryAction(voucherId)) },
                    { onEvent(UserTicketsEvent.AddVoucher) },
                )
            }
        }
    }

    // The context is read during composition because LocalContext can only be read in a
    // composable, not inside the effect's coroutine.
    val context = LocalContext.current
    // Keyed on Unit, so the error collection starts once and keeps running across state changes
    // instead of restarting.
    LaunchedEffect(Unit) {
        errors.collectEach { error ->
            snackbarHostState.showSnackbar(
                error.resolve(context),
                context.getString(CommonR.string.ok),
                SnackbarDuration.Indefinite,
            )
        }
    }

    // Runs again for each new state. A Loaded state with a selection opens a hidden sheet, and a
    // Loaded state without a selection closes a visible one. Loading leaves the sheet as it is.
    // Example: Loaded(selectedVoucher = v) shows the sheet, and a later Loaded with
    // selectedVoucher = null hides it.
    LaunchedEffect(state) {
        if (isVoucherSheetHidden(state, sheetState)) {
            sheetState.show()
        } else if (isEmptyVoucherSheetVisible(state, sheetState)) {
            sheetState.hide()
        }
    }

    // Runs whenever visibility flips, including at first composition, when the sheet starts
    // hidden. A swipe-down and a hide() from the state effect both end here, and either one
    // reports SheetDismissed if the captured state is Loaded.
    LaunchedEffect(sheetState.isVisible) {
        if (!sheetState.isVisible && state is VouchersState.Loaded) {
            onClick(UserTicketsClick.SheetDismissed)
        }
    }
}

/**
 * True only for a Loaded state with no selected voucher while the sheet is visible.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun isEmptyVoucherSheetVisible(state: VouchersState, sheetState: ModalBottomSheetState): Boolean {
    return if (state is VouchersState.Loaded) {
        state.selectedVoucher == null && sheetState.isVisible
    } else {
        false
    }
}

/**
 * True only for a Loaded state with a selected voucher while the sheet is not visible. Every other
 * case, Loading included, returns false.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun isVoucherSheetHidden(state: VouchersState, sheetState: ModalBottomSheetState): Boolean {
    if (state is VouchersState.Loaded) {
        if (state.selectedVoucher != null && !sheetState.isVisible) {
            return true
        }
        return false
    }
    return false
}
