/*
 * Renders the registration details screen from a Details state as either a centered progress view
 * or a scrollable form. RegistrationDetailsContent chooses between them by isProgressVisible, and
 * the form builds its text fields, switches and links from the state's lists. Each user action
 * goes to onChangeEvent as a UiEvent made by the item's own callback. Apart from the scroll
 * position nothing is remembered here, so typed input only appears once the caller passes back a
 * new Details.
 */
package registration

import registration.ScreenState.ContentState.Details
import registration.UiEvent.SignUpEvent.OnSignUpClicked
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.composables.LabeledOutlinedTextField
import registration.Link
import app.ui.composables.NamedSwitch
import app.ui.composables.RoundedFilledButton
import app.ui.composables.SupportingText
import common.R as CommonR
import resource.StringResolver
import textstyle.AppTheme

/**
 * Full-screen waiting view with a label above an indeterminate bar; it takes no state and sends no
 * events.
 */
@Composable
private fun ProgressContent() {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.registration_details_progress),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )
        Spacer(Modifier.height(16.dp))
        LinearProgressIndicator(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            color = AppTheme.themeColors.progressIndicator,
        )
    }
}

/**
 * Draws the editable form; every callback turns the input into a UiEvent and leaves applying it to
 * the caller.
 */
@Composable
private fun ReadyContent(state: Details, onChangeEvent: (UiEvent) -> Unit) {
    // Scroll position kept across recompositions so the form stays where the user left it while
    // state changes.
    val rememberScrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.registration_details_title),
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            color = AppTheme.themeColors.titleText,
            style = MaterialTheme.typography.h6,
        )

        // One field per entry in state order; the index decides the keyboard action, so with three
        // entries indices 0 and 1 get Next and 2 gets Done.
        state.texts.forEachIndexed { index, field ->
            val supportingText = if (field.error != null) {
                // An error both adds supporting text and sets isError below, so the two always
                // agree.
                SupportingText(field.error)
            } else {
                null
            }

            LabeledOutlinedTextField(
                value = field.value,
                label = field.label,
                supportingText = supportingText,
                onValueChange = { newValue -> onChangeEvent(field.onValueChange(newValue)) },
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                // the last field finishes the input, all others move on to the next one
                imeAction = if (index == state.texts.lastIndex) {
                    ImeAction.Done
                } else {
                    ImeAction.Next
                },
                singleLine = true,
                isError = field.error != null,
            )
        }

        // Each switch shows the checked value from state and reports a flip through that toggle's
        // own onToggle mapping.
        state.toggles.forEach {
            NamedSwitch(
                title = StringResolver.resolve(it.title),
                isChecked = it.isChecked,
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.body1,
                onToggle = { isChecked -> onChangeEvent(it.onToggle(isChecked)) },
            )
        }

        // Links carry a ready-made event and send it unchanged on click.
        state.links.forEach {
            Link(
                text = StringResolver.resolve(it.text),
                modifier = Modifier.padding(top = 16.dp),
                style = MaterialTheme.typography.body2,
                color = AppTheme.themeColors.link,
                onClick = { onChangeEvent(it.changeEvent) },
            )
        }

        Spacer(Modifier.weight(1f))

        // Enabled only by isContinueEnabled; the click sends OnSignUpClicked without reading any
        // field value.
        RoundedFilledButton(
            text = stringResource(CommonR.string.button_continue),
            modifier = Modifier
                .padding(top = 16.dp, bottom = 16.dp)
                .align(Alignment.End),
            enabled = state.isContinueEnabled,
            onClick = { onChangeEvent(OnSignUpClicked) },
        )
    }
}

/**
 * Public entry point; while isProgressVisible is true, the form and its callbacks are not shown.
 */
@Composable
fun RegistrationDetailsContent(
    state: Details,
    onChangeEvent: (UiEvent) -> Unit,
) {
    if (state.isProgressVisible) {
        ProgressContent()
    } else {
        ReadyContent(state, onChangeEvent)
    }
}
