/*
 * Renders a phone-number editing screen: a text field holding locally remembered input, an
 * optional invalid-number message, and a bottom row of two buttons that report
 * EditPhoneNumberEvent values through onClick. The state object supplies the hint and decides
 * whether the field is read-only, whether it shows as an error, and whether confirming the typed
 * number is allowed. Three effects run alongside: one hides the software keyboard on entry, one
 * shows each error from the errors flow as a snackbar, and one requests focus for the field after
 * it has been laid out.
 */
package editphonenumber

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.composables.LabeledOutlinedTextField
import app.ui.composables.TextButton
import textstyle.TextStyles
import kotlinx.coroutines.flow.Flow
import text.ref.ErrorMessage
import resources.R as SharedR

@Composable
fun EditPhoneNumberContent(
    state: PhoneVerificationState,
    snackbarHostState: SnackbarHostState,
    errors: Flow<ErrorMessage>,
    onClick: (EditPhoneNumberEvent) -> Unit
) {
    val focusRequester = remember {
        FocusRequester()
    }
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    // Runs once when this content enters composition, not on every recomposition.
    LaunchedEffect(key1 = Unit) {
        localSoftwareKeyboardController?.hide()
    }

    // The typed number lives only in this composable and starts empty rather than being seeded
    // from state, so the confirm button compares this local text against state.
    var phoneNumber by remember {
        mutableStateOf("")
    }
    // Each layout pass sets this to true again, but only the first change from false to true
    // alters the value, so the focus effect keyed on it relaunches just once.
    var focused by remember {
        mutableStateOf(false)
    }

    Column(
        modifier = Modifier.fillMaxSize().imePadding()
    ) {
        // The field stays editable only while state reports the number as not verified.
        LabeledOutlinedTextField(
            value = phoneNumber,
            label = ErrorMessage.fromResource(R.string.phone_number),
            onValueChange = { value -> phoneNumber = value },
            modifier = Modifier.fillMaxWidth()
                // Focus is requested once the text field has been laid out.
                .onGloballyPositioned { focused = true }
                .focusRequester(focusRequester)
                .padding(16.dp),
            placeholder = ErrorMessage.fromText(state.getHintOrEmpty()),
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Done,
            readOnly = !state.isNotVerified(),
            isError = state.isPhoneNumberInvalid()
        )

        if (state.isPhoneNumberInvalid()) {
            Text(
                text = stringResource(R.string.error_phone_number_invalid),
                modifier = Modifier.padding(start = 32.dp),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption
            )
        }

        // The weighted spacer takes the leftover height so the button row sits at the bottom, and
        // imePadding on the column keeps that row above the keyboard.
        Spacer(Modifier.weight(1f))

        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    horizontal = 32.dp,
                    vertical = 16.dp
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(
                text = stringResource(SharedR.string.clear),
                style = TextStyles.labelLarge,
                onClick = { onClick(EditPhoneNumberEvent.SourceRequested) }
            )

            Spacer(Modifier.width(32.dp))

            // Confirm sends the current local text and is enabled only while state considers it
            // different from the stored number.
            TextButton(
                text = stringResource(SharedR.string.edit_phone_number_cta),
                enabled = state.isPhoneNumberChanged(phoneNumber),
                style = TextStyles.labelLarge,
                onClick = { onClick(EditPhoneNumberEvent.ConfirmRequested(phoneNumber)) }
            )
        }
    }

    val context = LocalContext.current
    // Collection is sequential and showSnackbar suspends until the snackbar is dismissed, so with
    // an indefinite duration the next error waits until the user closes the current one.
    LaunchedEffect(key1 = Unit) {
        errors.collect { errorMessage ->
            val errorText = errorMessage.resolve(context)
            val actionLabel: String = context.getString(SharedR.string.close)
            snackbarHostState.showSnackbar(errorText, actionLabel, SnackbarDuration.Indefinite)
        }
    }

    // On the first launch focused is false and nothing happens; requesting focus only after layout
    // keeps the request from running before the focusRequester modifier is attached.
    LaunchedEffect(key1 = focused) {
        if (focused) {
            focusRequester.requestFocus()
        }
    }

}
