/*
 * The composable renders the body of a promo-code dialog: a text field, an optional error line,
 * and Cancel and Apply buttons. The typed code lives in local remembered state, while PromoState
 * supplies the form error and the Apply button's label. Every user action goes up through the
 * single onClick callback as a ServiceCreditPromoEvent. Editing or clearing the field emits
 * CodeEdited, and Apply is disabled whenever state.formError is set.
 */
package app.promos.servicecredits

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.promos.servicecredits.ServiceCreditPromoEvent.Apply
import app.promos.servicecredits.ServiceCreditPromoEvent.Cancel
import app.promos.servicecredits.ServiceCreditPromoEvent.CodeEdited
import text.ref.ErrorMessage
import resource.StringResolver.resolve
import app.ui.composables.LabeledOutlinedTextField
import app.ui.composables.TextButtonInDialog
import errors.ErrorCode
import promocode.PromoState

@Composable
fun ServiceCreditPromoDialogContent(
    state: PromoState,
    onClick: (ServiceCreditPromoEvent) -> Unit,
) {
    // The requester is remembered so the same instance attached by the field's modifier is the one
    // asked for focus.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, the effect runs once when the dialog enters composition, not on every
    // recomposition, so focus is requested only on first display.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // The soft keyboard is hidden only when a code is submitted from the keyboard action.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The code survives recomposition but not leaving composition. It holds the normalized text,
    // so that is what Apply sends.
    var code by remember { mutableStateOf("") }

    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each change is normalized before being stored, and CodeEdited is emitted both for typing
        // and for the clear button, which empties the field.
        LabeledOutlinedTextField(
            value = code,
            label = ErrorMessage.fromResource(ResourceIds.promoMessageRes),
            onValueChange = { input ->
                code = input.normalizeCode()
                onClick(CodeEdited)
            },
            modifier = Modifier
                .focusRequester(focusRequester)
                .fillMaxWidth(),
            textStyle = MaterialTheme.typography.body1,
            placeholder = ErrorMessage.fromText("####-####-####-####"),
            keyboardType = KeyboardType.Ascii,
            visualTransformation = CodeVisualTransformation(),
            isError = state.formError != null,
            trailingIcon = {
                IconButton(onClick = {
                    code = ""
                    onClick(CodeEdited)
                }) {
                    Icon(imageVector = Icons.Default.Clear, contentDescription = null)
                }
            },
            keyboardActions = {
                if (code.isNotBlank()) {
                    // The keyboard action checks only that the code is not blank. Unlike the Apply
                    // button, it does not check state.formError.
                    keyboardController?.hide()
                    onClick(Apply(code))
                }
            },
        )

        // The same null check drives isError on the field, so the error outline and this message
        // appear together.
        if (state.formError != null) {
            Text(
                text = resolve(state.formError),
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.body2,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val cancelString = stringResource(ErrorCode.cancel)

            TextButtonInDialog(
                text = cancelString,
            ) {
                onClick(Cancel)
            }

            Spacer(modifier = Modifier.width(8.dp))

            // The Apply label comes from state.statusMessage rather than a fixed resource, so the
            // caller decides its text.
            val applyString = resolve(state.statusMessage)

            // Enabled only when both conditions hold. For example, a code "ABCD" with formError
            // null is enabled; the same code with a formError set stays disabled until a
            // PromoState arrives with formError null.
            TextButtonInDialog(
                text = applyString,
                enabled = code.isNotBlank() && state.formError == null,
            ) {
                onClick(Apply(code))
            }
        }
    }
}
