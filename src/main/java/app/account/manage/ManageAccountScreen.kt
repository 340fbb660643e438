package app.account.manage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import errors.ErrorCode
import kotlinx.coroutines.flow.Flow
import resources.R
import text.ref.ErrorMessage

/** The account screen's state: the view model's ViewState. */
typealias ManageAccountState = ViewState

/** What the account screen's rows and buttons ask for. */
sealed interface ManageAccountAction {
    data object Back : ManageAccountAction
    data object EditName : ManageAccountAction
    data object EditNumber : ManageAccountAction
    data object EditEmail : ManageAccountAction
    data object Privacy : ManageAccountAction

    /** Write to [address] to apply for a concessionary fare. */
    data class SupportRequested(val address: String) : ManageAccountAction

    /** The deletion was confirmed in the dialog. */
    data object DeleteConfirmed : ManageAccountAction
}

/**
 * The signed-in user's account: name, phone number and e-mail address (each opens its edit screen), the customer id,
 * the privacy settings when the operator has a permission center, the concessionary fares, and deleting the account
 * once the dialog confirms it. The view model's error messages show in the snackbar.
 */
@Composable
fun ManageAccountScreen(
    state: ManageAccountState,
    snackbarHostState: SnackbarHostState,
    onAction: (ManageAccountAction) -> Unit,
    errors: Flow<ErrorMessage>,
) {
    val context = LocalContext.current
    var confirmingDelete by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        AccountRow(stringResource(R.string.manage_account_name), state.fullName) { onAction(ManageAccountAction.EditName) }
        AccountRow(stringResource(R.string.manage_account_phone), state.phoneNumber) { onAction(ManageAccountAction.EditNumber) }
        AccountRow(
            stringResource(R.string.manage_account_email),
            state.emailText.resolve(context),
            if (state.showEmailConfirmationText) stringResource(R.string.manage_account_email_unconfirmed) else null,
        ) { onAction(ManageAccountAction.EditEmail) }
        state.customerId?.let { AccountRow(it.resolve(context), null) }
        if (state.showPermissionCenter) {
            AccountRow(stringResource(R.string.manage_account_privacy), null) { onAction(ManageAccountAction.Privacy) }
        }
        state.concessionaryFare?.let { fare ->
            fare.appliedDiscounts.forEach { AccountRow(it.title.resolve(context), it.subtitle?.resolve(context)) }
            fare.mailToApplyForDiscount?.let { address ->
                AccountRow(stringResource(R.string.manage_account_concession), address) {
                    onAction(ManageAccountAction.SupportRequested(address))
                }
            }
        }
        TextButton(onClick = { confirmingDelete = true }, modifier = Modifier.padding(8.dp)) {
            Text(stringResource(R.string.manage_account_delete))
        }
    }
    if (confirmingDelete) {
        AlertDialog(
            onDismissRequest = { confirmingDelete = false },
            title = { Text(stringResource(R.string.manage_account_delete)) },
            text = { Text(stringResource(R.string.manage_account_delete_message)) },
            confirmButton = {
                TextButton(onClick = {
                    confirmingDelete = false
                    onAction(ManageAccountAction.DeleteConfirmed)
                }) { Text(stringResource(R.string.manage_account_delete_confirm)) }
            },
            dismissButton = {
                TextButton(onClick = { confirmingDelete = false }) { Text(stringResource(ErrorCode.cancel)) }
            },
        )
    }
    LaunchedEffect(Unit) {
        errors.collect { snackbarHostState.showSnackbar(it.resolve(context)) }
    }
}

@Composable
private fun AccountRow(title: String, value: String?, note: String? = null, onClick: (() -> Unit)? = null) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Text(title, style = MaterialTheme.typography.caption)
        value?.let { Text(it, style = MaterialTheme.typography.body1) }
        note?.let { Text(it, style = MaterialTheme.typography.caption, color = MaterialTheme.colors.error) }
    }
}
