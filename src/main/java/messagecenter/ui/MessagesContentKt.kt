/*
 * Lays out every message in the state as a vertically scrolling column, applying the caller's
 * content padding inside the scroll. Taps and events are forwarded through the given callbacks.
 */
package messagecenter.ui

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.onboarding.GetDefaultProviderNotificationsAction
import app.onboarding.MarketingState

@Composable
fun MessagesContent(onEvent: (ClickEvent) -> Unit, state: MarketingState.WithMessagesState, onClickMessage: (GetDefaultProviderNotificationsAction) -> Unit, contentPadding: PaddingValues = PaddingValues()) {
    Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(contentPadding)) {
        // Only the first borderless message is drawn without a border.
        val borderlessIndex = state.messages.indexOfFirst { it.isBorderless }
        // Each item is bordered unless its index equals borderlessIndex. If no message is
        // borderless, indexOfFirst yields -1, which matches no index, so every item gets a border.
        state.messages.forEachIndexed { index, item ->
            messageCenterListItem(item, index != borderlessIndex, onEvent, onClickMessage)
        }
        // Adds room for the system navigation bar so the last message is not hidden behind it.
        Spacer(Modifier.navigationBarsPadding())
    }
}
