/*
 * Renders the email editing screen: one email text field, a bottom-aligned row of two text
 * buttons, and a stream of errors shown as snackbars. The composable keeps no state of its own.
 * Everything it shows comes from EmailState, and every interaction becomes a ClickEvent passed to
 * onClick. The private helpers choose the event for each control: edits send ConfirmRequested with
 * the new text, the cancel button sends SourceRequested, and the update button sends
 * CancelRequested.
 */
package account.email

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.composables.TextButton
import app.ui.composables.labeledTextFieldBody
import account.R
import text.ref.ErrorMessage
import kotlinx.coroutines.flow.Flow
import textstyle.TextStyles

@Composable
fun EditEmailContent(
    state: EmailState,
    snackbarHostState: SnackbarHostState,
    errors: Flow<ErrorMessage>,
    onClick: (ClickEvent) -> Unit
) {
    val context = LocalContext.current

    Column(
        modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ).navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field takes input only while state is EmailState.Ready, and helperText is shown as
        // its error text.
        labeledTextFieldBody(
            value = state.email,
            error = state.helperText,
            onValueChange = { onEmailChanged(onClick, it) },
            modifier = Modifier.fillMaxWidth(),
            keyboardType = KeyboardType.Email,
            enabled = state is EmailState.Ready
        )

        // The weighted spacer fills the leftover vertical space in the Column, which pushes the
        // button row to the bottom above the navigation bar padding.
        Spacer(modifier = Modifier.weight(1f))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(
                text = stringResource(R.string.cancel),
                style = TextStyles.labelLarge,
                onClick = { onCancelClick(onClick) }
            )
            Spacer(modifier = Modifier.width(32.dp))
            // The update button is enabled only while state.hasChanges is true.
            TextButton(
                text = stringResource(R.string.update),
                enabled = state.hasChanges,
                style = TextStyles.labelLarge,
                onClick = { onSubmitClick(onClick) }
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
    }

    // Because the key is Unit, collection starts once when this enters composition. It is not
    // restarted when recomposition passes in a new errors Flow instance, and it is cancelled when
    // the composable leaves.
    LaunchedEffect(Unit) {
        // showSnackbar suspends until the snackbar is dismissed or its action is tapped. With
        // Indefinite duration, each later error waits until the previous one is handled.
        errors.collect { error ->
            snackbarHostState.showSnackbar(
                error.resolve(context),
                context.getString(R.string.snackbar_action),
                duration = SnackbarDuration.Indefinite
            )
        }
    }
}

/**
 * Called on every keystroke with the field's full current text, not just the change.
 */
private fun onEmailChanged(
    onClick: (ClickEvent) -> Unit,
    email: String
) {
    onClick(ClickEvent.ConfirmRequested(email))
}

private fun onCancelClick(
    onClick: (ClickEvent) -> Unit
) {
    onClick(ClickEvent.SourceRequested)
}

private fun onSubmitClick(
    onClick: (ClickEvent) -> Unit
) {
    onClick(ClickEvent.CancelRequested)
}
