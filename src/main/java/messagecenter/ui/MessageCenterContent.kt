/*
 * Renders the message center screen by choosing content from the MarketingState variant, and
 * separately shows every error from the errors flow as a snackbar. Clicks and events pass straight
 * through to the child composables. OptedOutContent and NoMessagesContent share one padded,
 * full-size modifier. MessagesContent instead gets the navigation bar insets as content padding.
 */
package messagecenter.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import app.onboarding.GetDefaultProviderNotificationsEvent
import app.onboarding.MarketingMessage
import app.onboarding.MarketingState
import app.onboarding.MarketingState.InitialState
import app.onboarding.MarketingState.OptedOutState
import app.onboarding.MarketingState.WithMessagesState
import errors.ErrorCode
import di.component.collectAndForward
import text.ref.ErrorMessage
import kotlinx.coroutines.flow.Flow

@Composable
fun MessageCenterContent(
    state: MarketingState,
    snackbarHostState: SnackbarHostState,
    errors: Flow<ErrorMessage>,
    onEvent: (GetDefaultProviderNotificationsEvent) -> Unit,
    onClickEnableMarketingFeatures: () -> Unit,
    onClickMessage: (MarketingMessage) -> Unit,
) {
    Box {
        val contentModifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp, vertical = 16.dp)
        when (state) {
            // InitialState draws nothing inside the Box.
            InitialState -> Unit
            is OptedOutState -> OptedOutContent(
                optingIn = state.actionEnabled,
                modifier = contentModifier,
                onClickEnableMarketingFeatures = onClickEnableMarketingFeatures,
            )
            is WithMessagesState -> {

                // NoMessagesContent fades out once any message reports isSelected, and fades back
                // in when none do. For example, three messages with none selected keep it visible.
                // MessagesContent is declared after it, so the Box draws MessagesContent on top.
                val isAnyMessageSelected = state.messages.any { it.isSelected() }

                AnimatedVisibility(
                    visible = !isAnyMessageSelected,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) { NoMessagesContent(modifier = contentModifier) }

                MessagesContent(
                    onEvent = onEvent,
                    state = state,
                    onClickMessage = onClickMessage,
                    contentPadding = WindowInsets.navigationBars.asPaddingValues(),
                )
            }
        }
    }

    // show popup message with error
    val context = LocalContext.current
    // Keyed on Unit, so collection starts once when this composable enters composition and is
    // cancelled when it leaves. Recomposition does not restart it.
    LaunchedEffect(key1 = Unit) {
        errors.collect { error ->
            val message = error.text(context)
            val actionLabel = context.getString(ErrorCode.snackbarAction)

            // showSnackbar suspends until the snackbar is dismissed or its action is pressed, and
            // Indefinite never times out. Because collect handles one value at a time, a second
            // error waits until the first snackbar is gone.
            snackbarHostState.showSnackbar(
                message = message,
                actionLabel = actionLabel,
                duration = SnackbarDuration.Indefinite,
            )
        }
    }
}
