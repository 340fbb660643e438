/*
 * Renders the marketing settings screen in Compose and reports taps to its host as events. Only
 * the Ready state draws anything: a switch per channel, plus the link to the phone settings when
 * the state asks for it. Every other state leaves the column empty. A separate effect collects the
 * error flow and shows each message as a snackbar.
 */
package marketing.settings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.composables.NamedSwitch
import kotlinx.coroutines.flow.Flow
import marketing.settings.MarketingChannel
import marketing.settings.MarketingSettingsState
import resource.resolve
import text.ref.ErrorMessage
import textstyle.AppTheme

/** What the marketing settings screen asks of its fragment. */
internal sealed interface MarketingSettingsEvent {
    /** A channel's switch was tapped. */
    data class SourceRequested(val setting: MarketingChannel) : MarketingSettingsEvent

    /** The link to the phone's notification settings was tapped. */
    data object ConfirmRequested : MarketingSettingsEvent

    /** Back. */
    data object SubmitRequested : MarketingSettingsEvent
}

/**
 * One switch per marketing channel (disabled while a switch is saved), the link to the phone's
 * notification settings while the system blocks the app's notifications, and each failure as a
 * snackbar.
 */
@Composable
internal fun MarketingSettingsContent(
    state: MarketingSettingsState,
    snackbarHostState: SnackbarHostState,
    onEvent: (MarketingSettingsEvent) -> Unit,
    phoneSettingsLinkText: ErrorMessage,
    errors: Flow<ErrorMessage>,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        if (state is MarketingSettingsState.Ready) {
            Spacer(Modifier.height(16.dp))
            // A tap is dropped while the state reports loading, so no second event is sent while a
            // change is pending. Each switch shows the channel's stored value, so it moves only
            // when a new state arrives.
            state.marketingChannels.forEach { channel ->
                NamedSwitch(
                    title = channel.title.resolve(),
                    checked = channel.isEnabled,
                    onCheckedChange = { if (!state.loading) onEvent(MarketingSettingsEvent.SourceRequested(channel)) },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
                )
            }
            // clickable comes before padding, so the whole padded, full-width area responds to the
            // tap.
            if (state.displayLinkToPhoneSettings) {
                Text(
                    text = phoneSettingsLinkText.resolve(),
                    color = AppTheme.getThemeColors().link,
                    style = MaterialTheme.typography.body2,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onEvent(MarketingSettingsEvent.ConfirmRequested) }
                        .padding(16.dp),
                )
            }
        }
    }

    val context = LocalContext.current
    // Keyed on Unit, the effect starts once and is not restarted if a different errors flow is
    // passed later. showSnackbar suspends until the snackbar is dismissed, so the errors are shown
    // one at a time.
    LaunchedEffect(Unit) {
        errors.collect { error -> snackbarHostState.showSnackbar(error.text(context)) }
    }
}
