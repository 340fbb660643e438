/*
 * Renders the edit-name form from an EditNameState, turns every user action into an
 * AddressFormatter event passed to the single onClick callback, and shows each ErrorMessage from a
 * flow as a snackbar. The state decides both what the two text fields show and whether input is
 * accepted. The fields are editable only in Ready, and the update button also needs canSave.
 * Nothing is kept locally: each keystroke is sent out, and the text shown is read back from the
 * state.
 */
package feature.account.editname

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.text.input.ImeAction
import account.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.unit.dp
import common.R as CommonR
import composables.OutlinedTextButton
import composables.TextInputV2
import kotlinx.coroutines.flow.Flow
import text.ref.ErrorMessage
import theme.outlinedButtonStyle

/**
 * The snackbar host bound to snackbarHostState lies outside this function; here that state is only
 * used to request snackbars.
 */
@Composable
fun EditNameContent(
    state: EditNameState,
    snackbarHostState: SnackbarHostState,
    errors: Flow<ErrorMessage>,
    onClick: (AddressFormatter) -> Unit,
) {
    Column(
        modifier =
            Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 8.dp,
                    ).navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Loading has no name yet, so the field shows empty text; Saving keeps showing the name
        // being saved while the field is disabled.
        val firstNameValue =
            when (state) {
                EditNameState.Loading -> ""
                is EditNameState.Ready -> state.firstName
                is EditNameState.Saving -> state.firstName
            }

        // Each edit sends ConfirmRequested carrying the field's whole new text; the field is
        // enabled only in Ready, so input is blocked during Loading and Saving.
        TextInputV2(
            value = firstNameValue,
            label = ErrorMessage.CREATOR.fromResource(R.string.edit_name_first_name),
            onValueChange = { onClick(AddressFormatter.ConfirmRequested(it)) },
            modifier = Modifier.fillMaxWidth(),
            imeAction = ImeAction.Next,
            enabled = state is EditNameState.Ready,
        )

        Spacer(modifier = Modifier.height(24.dp))

        val lastNameValue =
            when (state) {
                EditNameState.Loading -> ""
                is EditNameState.Ready -> state.lastName
                is EditNameState.Saving -> state.lastName
            }

        // Last-name edits go out as CancelRequested with the whole new text; ImeAction.Done marks
        // this as the final field, after Next on the first one.
        TextInputV2(
            value = lastNameValue,
            label = ErrorMessage.CREATOR.fromResource(R.string.edit_name_last_name),
            onValueChange = { onClick(AddressFormatter.CancelRequested(it)) },
            modifier = Modifier.fillMaxWidth(),
            imeAction = ImeAction.Done,
            enabled = state is EditNameState.Ready,
        )

        // The weight takes the column's leftover height when that height is bounded, which pushes
        // the button row to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Cancel stays enabled in every state and sends SourceRequested.
            OutlinedTextButton(
                text = stringResource(CommonR.string.cancel),
                style = outlinedButtonStyle(),
                onClick = { onClick(AddressFormatter.SourceRequested) },
            )
            Spacer(modifier = Modifier.width(32.dp))
            // The && short-circuits, so canSave is read only when the smart cast to Ready
            // succeeds; in Loading or Saving the button is disabled.
            OutlinedTextButton(
                text = stringResource(CommonR.string.update),
                enabled = state is EditNameState.Ready && state.canSave,
                style = outlinedButtonStyle(),
                onClick = { onClick(AddressFormatter.SaveRequested) },
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
    }

    val context = LocalContext.current

    // Keyed on Unit, so collection starts once on entering composition, is not restarted by
    // recomposition, and is cancelled when this leaves composition.
    LaunchedEffect(Unit) {
        errors.collect {
            // showSnackbar suspends until the Indefinite snackbar is dismissed or its action is
            // pressed, so collection pauses and errors appear one at a time.
            snackbarHostState.showSnackbar(
                message = it.resolve(context),
                actionLabel = context.getString(CommonR.string.snackbar_action),
                duration = SnackbarDuration.Indefinite,
            )
        }
    }
}
