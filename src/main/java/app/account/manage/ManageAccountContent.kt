/*
 * Renders the account management screen in Compose from a ManageAccountUiState and reports every
 * user choice upward as a ManageAccountAction through a single callback. ManageAccountScreen shows
 * the content only after loading ends, and at the same time collects error messages into
 * snackbars. The ready content lists account rows, optional concessionary fare rows and an
 * optional delete section, followed by a bottom button. That button opens a confirmation dialog,
 * and the dialog's only state is a boolean remembered in this composable. Small private helpers
 * map each row to its action and wrap the shared list item layout.
 */
package app.account.manage

import androidx.compose.foundation.layout.navigationBarsPadding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.account.ManageAccountIcons
import app.account.ManageAccountStrings
import app.analytics.Analytics
import app.base.viewmodel.formatPhone as formatForDisplay
import text.ref.ErrorMessage
import di.analytics.logEvent
import app.ui.button.StyledTextButton
import app.ui.composables.TextButtonInDialog
import app.ui.icons.CommonIcons
import app.list.ListCaption
import app.ui.list.ListItemWithPainter
import app.ui.list.ListItemWithResIcon
import app.ui.strings.CommonStrings
import app.ui.text.resolveString
import app.ui.text.resolveStringOrNull
import textstyle.TextStyles
import app.util.collectEach

import kotlinx.coroutines.flow.Flow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/**
 * Lays out the loaded state as one vertically scrolling column in a fixed order: account rows,
 * then concessionary fares, then the delete section, then the bottom button.
 */
@Composable
private fun ManageAccountReadyStateContent(
    state: ManageAccountUiState,
    onViewClicked: (ManageAccountAction) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(top = 8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        ListCaption(text = stringResource(id = ManageAccountStrings.accountSectionTitle))
        // When customerId resolves to null the row has no subtitle, so ListItem puts the button
        // role on the title instead.
        ListItem(
            icon = ManageAccountIcons.profileIcon,
            title = state.fullName,
            modifier = Modifier.clickable(
                onClickLabel = stringResource(ManageAccountStrings.profileClickLabel),
                role = Role.Button,
            ) { onEditProfileClick(onViewClicked) },
            subtitle = resolveStringOrNull(state.customerId),
        )
        // The phone number is shown through formatForDisplay, and a tap on this row emits
        // EditNumber.
        ListItem(
            icon = CommonIcons.credentialIcon,
            title = formatForDisplay(state.phoneNumber),
            modifier = Modifier.clickable(
                onClickLabel = stringResource(ManageAccountStrings.credentialClickLabel),
                role = Role.Button,
            ) { onChangePasswordClick(onViewClicked) },
        )
        // The hint subtitle appears only while showEmailConfirmationText is true; otherwise this
        // row shows just the resolved email text.
        ListItem(
            icon = CommonIcons.supportIcon,
            modifier = Modifier.clickable(
                onClickLabel = stringResource(ManageAccountStrings.supportClickLabel),
                role = Role.Button,
            ) { onSupportClick(onViewClicked) },
            title = resolveString(state.emailText),
            subtitle = if (state.showEmailConfirmationText) stringResource(ManageAccountStrings.supportHint) else null,
        )

        // Copying the property into a local val lets the null check below smart-cast it to
        // non-null.
        val concessionaryFare = state.concessionaryFare
        if (concessionaryFare != null) {
            ListCaption(stringResource(ManageAccountStrings.concessionaryFareSectionTitle))
            // Each applied discount gets its own row; an empty list leaves the section showing
            // only its caption and, if present, the mail row.
            concessionaryFare.appliedDiscounts.forEach { discount ->
                ConcessionaryFareAppliedListItem(discount.title, discount.subtitle)
            }
            // The mail row is independent of the discounts, so it can appear with or without any
            // applied discount.
            concessionaryFare.mailToApplyForDiscount?.let {
                ConcessionaryFareNotAppliedListItem(it, onViewClicked)
            }
        }

        // The delete row is gated by showPermissionCenter, and a tap on it emits Privacy rather
        // than a delete action.
        if (state.showPermissionCenter) {
            ListCaption(stringResource(ManageAccountStrings.deleteSectionTitle))
            ListItem(
                icon = CommonIcons.deleteIcon,
                modifier = Modifier.clickable(role = Role.Button) { onDeleteClick(onViewClicked) },
                title = stringResource(ManageAccountStrings.deleteItemTitle),
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // The flag lives in plain remember, so it survives recomposition but not the recreation of
        // this composable.
        val dialogState = remember { mutableStateOf(false) }
        // The dialog is composed only while the flag is true, and setting the flag to false
        // removes it.
        if (isDialogShown(dialogState)) {
            DeleteConfirmationDialog(
                onViewClicked = onViewClicked,
                onDismiss = { dismissDialog(dialogState) },
            )
        }

        // This button is drawn whatever showPermissionCenter is, and it only opens the dialog; no
        // action leaves the screen until the user confirms.
        StyledTextButton(
            text = stringResource(ManageAccountStrings.deleteConfirmationButton),
            modifier = Modifier
                .padding(bottom = 16.dp)
                .align(Alignment.CenterHorizontally),
            textStyle = TextStyles.labelLarge,
            onClick = { showDialog(dialogState) },
        )
    }
}

/**
 * These helpers are the only readers and writers of the dialog flag.
 */
private fun isDialogShown(state: MutableState<Boolean>) = state.value

private fun setDialogShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun dismissDialog(state: MutableState<Boolean>) {
    setDialogShown(state, false)
}

private fun showDialog(state: MutableState<Boolean>) {
    setDialogShown(state, true)
}

/**
 * Each click helper forwards exactly one fixed action, so these four functions define the
 * row-to-action mapping.
 */
private fun onEditProfileClick(onViewClicked: (ManageAccountAction) -> Unit) {
    onViewClicked(ManageAccountAction.EditName)
}

private fun onChangePasswordClick(onViewClicked: (ManageAccountAction) -> Unit) {
    onViewClicked(ManageAccountAction.EditNumber)
}

private fun onSupportClick(onViewClicked: (ManageAccountAction) -> Unit) {
    onViewClicked(ManageAccountAction.EditEmail)
}

private fun onDeleteClick(onViewClicked: (ManageAccountAction) -> Unit) {
    onViewClicked(ManageAccountAction.Privacy)
}

/**
 * Shows one applied discount; both texts are resolved here from ErrorMessage references.
 */
@Composable
private fun ConcessionaryFareAppliedListItem(
    title: ErrorMessage,
    subtitle: ErrorMessage?,
) {
    ListItem(
        icon = ManageAccountIcons.concessionaryFareIcon,
        title = resolveString(title),
        // A subtitle spanning several lines turns the divider off.
        renderBottomDivider = subtitle?.let { !resolveString(it).contains('\n') } ?: true,
        subtitle = subtitle?.let { resolveString(it) },
    )
}

@Composable
private fun ConcessionaryFareNotAppliedListItem(
    mailToApplyForDiscount: String,
    onViewClicked: (ManageAccountAction) -> Unit,
) {
    // Uses the painter-based item because the email icon is a vector painter rather than a
    // resource id.
    ListItemWithPainter(
        icon = rememberVectorPainter(Icons.Default.Email),
        modifier = Modifier.clickable(role = Role.Button) {
            // The mail address is passed through unchanged inside SupportRequested.
            onViewClicked(ManageAccountAction.SupportRequested(mailToApplyForDiscount))
        },
        renderBottomDivider = false,
        title = { Text(text = "Send us an email") },
    )
}

@Composable
private fun DeleteConfirmationDialog(
    onViewClicked: (ManageAccountAction) -> Unit,
    onDismiss: () -> Unit,
) {
    // The confirm handler logs its event, emits DeleteConfirmed and only then dismisses, so the
    // action is sent before the dialog flag clears.
    val confirmButton: @Composable () -> Unit = {
        TextButtonInDialog(
            text = stringResource(CommonStrings.confirmLabel),
            onClick = {
                logEvent(Analytics.MenuAccountDeleteDeleteCtaTap)
                onViewClicked(ManageAccountAction.DeleteConfirmed)
                onDismiss()
            }
        )
    }

    // Cancel logs its own event and dismisses without sending any action.
    val dismissButton: @Composable () -> Unit = {
        TextButtonInDialog(
            text = stringResource(CommonStrings.cancelLabel),
            onClick = {
                logEvent(Analytics.MenuAccountDeleteCancelCtaTap)
                onDismiss()
            }
        )
    }

    // A back press or an outside tap calls onDismiss directly, so neither analytics event is
    // logged in that case.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = confirmButton,
        dismissButton = dismissButton,
        title = { Text(text = stringResource(ManageAccountStrings.deleteConfirmationTitle)) },
        text = { Text(text = stringResource(ManageAccountStrings.deleteConfirmationMessage)) },
    )
}

@Composable
private fun ListItem(
    icon: Int,
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    renderBottomDivider: Boolean = true,
) {
    // The button role sits on the subtitle when there is one, otherwise on the title.
    val roleModifier = Modifier.semantics { role = Role.Button }
    val titleModifier = if (subtitle != null) Modifier else roleModifier
    val subtitleModifier = if (subtitle != null) roleModifier else Modifier
    ListItemWithResIcon(
        modifier = modifier,
        icon = icon,
        subtitle = subtitle?.let { { Text(text = it, modifier = subtitleModifier) } },
        renderBottomDivider = renderBottomDivider,
        title = {
            Text(text = title, modifier = titleModifier)
        },
    )
}

/**
 * Public entry point; it leaves every decision to the caller through state and onAction, and owns
 * nothing but the error collection.
 */
@Composable
fun ManageAccountScreen(
    state: ManageAccountUiState,
    snackbarHostState: SnackbarHostState,
    onAction: (ManageAccountAction) -> Unit,
    errors: Flow<ErrorMessage>,
) {
    Column(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
        // While loading is true the column stays empty.
        if (!state.loading) {
            ManageAccountReadyStateContent(state, onAction)
        }
    }

    val context = LocalContext.current
    // Keyed on Unit, the collector starts once on entering composition and is not restarted if a
    // different errors flow is passed later.
    LaunchedEffect(Unit) {
        errors.collectEach { errorMessage ->
            val message = errorMessage.resolve(context)
            val actionLabel = context.getString(CommonStrings.snackbarActionLabel)
            // showSnackbar suspends until the snackbar is dismissed or its action is tapped, and
            // the Indefinite duration means it never times out on its own.
            snackbarHostState.showSnackbar(message, actionLabel, SnackbarDuration.Indefinite)
        }
    }
}
