/*
 * Draws the registration screen for the current ScreenState and turns two message flows into
 * snackbars. RegistrationContent shows nothing for EmptyState, a progress bar for LoadingState,
 * and ReadyContent for each of the three content states. ReadyContent adds a shared header and
 * then hands off to the content for that step. User input leaves through onChangeEvent, while both
 * flows feed one SnackbarHostState through the two collector classes.
 */
package registration

import androidx.compose.foundation.layout.navigationBarsPadding
import kotlinx.collections.immutable.toImmutableList
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.flow.Flow
import app.ui.composables.NumberedStepsRow
import textstyle.AppTheme
import resource.StringResolver
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.foundation.layout.Arrangement
import text.ref.ErrorMessage

@Composable
private fun LoadingContent() {
    // Fills the screen with the theme background so the progress bar sits alone, centered, with 16
    // dp side margins.
    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize(),
    ) {
        LinearProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = AppTheme.getThemeColors().progressColor,
        )
    }
}

/**
 * Shared layout for every content state: the header is the same for each step, and only the part
 * below it depends on the concrete ContentState subtype.
 */
@Composable
private fun ReadyContent(
    content: ScreenState.ContentState,
    onChangeEvent: (event: ScreenEvent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The steps list is converted to an immutable list on every composition before it is
        // passed to NumberedStepsRow.
        NumberedStepsRow(
            stateList = content.numberedStepsStateList.toImmutableList(),
            modifier = Modifier
                .padding(start = 16.dp, top = 48.dp, end = 16.dp)
        )
        Text(
            text = StringResolver.resolve(content.continueText),
            color = AppTheme.getThemeColors().textColor,
            style = MaterialTheme.typography.body1,
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        )

        // Dispatching on the subtype picks which step body follows the header; each branch gets
        // the narrowed content and the same onChangeEvent callback.
        when (content) {
            is ScreenState.ContentState.Details -> registrationDetailsContent(
                content = content,
                onChangeEvent = onChangeEvent,
            )

            is ScreenState.ContentState.Payments -> registrationPaymentsContent(
                content = content,
                onChangeEvent = onChangeEvent,
            )

            is ScreenState.ContentState.Permissions -> registrationPermissionsContent(
                content = content,
                onChangeEvent = onChangeEvent,
            )
        }
    }
}

@Composable
internal fun RegistrationContent(
    state: ScreenState,
    snackbarHostState: SnackbarHostState,
    messages: Flow<ErrorMessage>,
    errors: Flow<ErrorMessage>,
    onChangeEvent: (event: ScreenEvent) -> Unit,
) {
    // EmptyState composes nothing here, but the snackbar effects below still start, since they sit
    // outside this when.
    when (state) {
        ScreenState.EmptyState -> Unit

        ScreenState.LoadingState -> LoadingContent()

        is ScreenState.ContentState.Details -> ReadyContent(
            content = state,
            onChangeEvent = onChangeEvent
        )

        is ScreenState.ContentState.Payments -> ReadyContent(
            content = state,
            onChangeEvent = onChangeEvent
        )

        is ScreenState.ContentState.Permissions -> ReadyContent(
            content = state,
            onChangeEvent = onChangeEvent
        )
    }

    // Read during composition because LocalContext is only readable from composable code; the
    // collectors need it to resolve message text and labels.
    val context = LocalContext.current

    // Keyed on Unit, so each collection starts once when RegistrationContent enters composition
    // and stops when it leaves. It is not restarted on recomposition, even if different flows are
    // passed in. The two effects run concurrently but share one SnackbarHostState, which shows one
    // snackbar at a time.
    LaunchedEffect(Unit) {
        messages.collect(ShowSnackbarCollector(snackbarHostState, context))
    }

    LaunchedEffect(Unit) {
        errors.collect(ShowErrorSnackbarCollector(snackbarHostState, context))
    }
}
