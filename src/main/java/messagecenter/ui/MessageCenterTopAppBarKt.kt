/*
 * Picks which top app bar the message center shows from the current selection count: a default bar
 * with back navigation, or a selection bar with close, select-all and delete actions. All clicks
 * go back through the caller's callbacks. The one piece of local state is whether the delete
 * confirmation dialog is open. That state lives in the selection bar, so it is dropped whenever
 * the count falls back to zero.
 */
package messagecenter.ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.onboarding.GetUserNotificationsAction
import app.ui.composables.TextButtonsDialogImpl
import app.ui.composables.TopAppBar
import app.ui.composables.pluralResource
import resources2.IconType
import errors.ErrorCode
import textstyle.AppTheme

@Composable
fun MessageCenterTopAppBar(onClickBackButton: () -> Unit, onClickCloseSelectionButton: () -> Unit, onClickSelectAllButton: () -> Unit, onClickDeleteSelectedButton: () -> Unit, showSelectAll: Boolean, selectedCount: Int) {
    // Any count above zero switches to selection mode. For example, 3 selected shows the selection
    // bar titled from the plural resource with 3. A count of 0, or a negative one, falls back to
    // the default bar.
    if (selectedCount > 0) {
        SelectionTopAppBar(selectedCount, onClickCloseSelectionButton, onClickSelectAllButton, onClickDeleteSelectedButton)
    } else {
        DefaultTopAppBar(showSelectAll, onClickSelectAllButton, onClickBackButton)
    }
}

@Composable
private fun DefaultTopAppBar(showSelectAll: Boolean, onClickSelectAll: () -> Unit, onClickBack: () -> Unit) {
    // The select-all action appears here only when showSelectAll is true. The selection bar below
    // always offers it.
    TopAppBar(title = stringResource(ErrorCode.messageCenterTitle), actions = {
        if (showSelectAll) {
            IconButton(onClick = onClickSelectAll) {
                Icon(Icons.Default.Done, contentDescription = null)
            }
        }
    }, onClickNavigation = onClickBack)
}

@Composable
private fun SelectionTopAppBar(selectedCount: Int, onClickCloseSelection: () -> Unit, onClickSelectAll: () -> Unit, onClickDeleteSelected: () -> Unit) {
    // Kept with remember, so the dialog flag survives recomposition but resets once this bar
    // leaves composition.
    var showDeleteConfirmation by remember {
        mutableStateOf(false)
    }
    if (showDeleteConfirmation) {
        // The button labelled delete is the dismiss slot, and it is the only path that calls
        // onClickDeleteSelected. The cancel-labelled confirm slot and an outside dismiss just
        // close the dialog.
        TextButtonsDialogImpl(onDismissRequest = {
            showDeleteConfirmation = false
        }, texButtonDismiss = stringResource(ErrorCode.delete), onClickDismiss = {
            showDeleteConfirmation = false
            onClickDeleteSelected()
        }, textButtonConfirm = stringResource(ErrorCode.cancel), onClickConfirm = {
            showDeleteConfirmation = false
        }, text = pluralResource(GetUserNotificationsAction.deleteMessagesTitle, selectedCount), content = pluralResource(GetUserNotificationsAction.deleteMessagesText, selectedCount, *arrayOf<Any>(selectedCount)))
    }
    // The count is passed twice: once to pick the plural form and once as the format argument. The
    // navigation icon is the close icon, which ends the selection.
    TopAppBar(title = pluralResource(GetUserNotificationsAction.selectedMessages, selectedCount, *arrayOf<Any>(selectedCount)), iconRes = IconType.close, contentDescriptionRes = ErrorCode.close, actions = {
        IconButton(onClick = onClickSelectAll) {
            Icon(Icons.Default.Done, contentDescription = null)
        }
        IconButton(onClick = { showDeleteConfirmation = true }) {
            // Tapping this icon only opens the confirmation dialog; nothing is deleted until the
            // dialog's delete button is pressed.
            Icon(Icons.Default.Delete, pluralResource(GetUserNotificationsAction.deleteMessagesTitle, selectedCount), tint = AppTheme.themeColors.actionIcon)
        }
    }, onClickNavigation = onClickCloseSelection)
}
