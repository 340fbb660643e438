/*
 * Renders the ride-updates settings body and turns errors into snackbars. While the state is Init
 * the body stays empty; once Ready it lists one switch per channel type, each reporting
 * SourceRequested through onClick. Errors are collected for the composable's whole life, and a
 * closed snackbar may send SubmitRequested.
 */
package notification.channels

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.composables.NamedSwitch
import kotlinx.coroutines.flow.Flow
import text.ref.ErrorMessage
import resources.R
import notification.channels.ScreenAction as AddressFormatter
import resource.resolve

@Composable
fun RideUpdatesContent(
  state: ChannelSettingsState,
  snackbarHostState: SnackbarHostState,
  onClick: (AddressFormatter) -> Unit,
  errors: Flow<ErrorMessage>
) {
  // rememberUpdatedState lets the long-lived effect below read the latest state and onClick;
  // without it the lambda would keep first-composition values, so a screen that had become Ready
  // would still be left.
  val handleClicks by rememberUpdatedState({
    when (state) {
      is ChannelSettingsState.Init -> onClick(AddressFormatter.SubmitRequested)
      is ChannelSettingsState.Ready -> Unit
    }
  })

  Column(modifier = Modifier.fillMaxSize()) {
    if (state is ChannelSettingsState.Ready) {
      SettingsSwitchElement(state = state, onClick = onClick)
    }
  }

  val context = LocalContext.current
  // Keyed on Unit, so collection starts once and survives recomposition; showSnackbar suspends
  // until the snackbar closes, so errors are shown one at a time.
  LaunchedEffect(Unit) {
    errors.collect { error ->
      val errorMessage = error.text(context)
      snackbarHostState.showSnackbar(
        message = errorMessage,
        actionLabel = context.getString(R.string.snackbar_action_label),
        duration = SnackbarDuration.Indefinite
      ).also {
        // Once the snackbar is gone, leave the screen if the settings never loaded
        handleClicks()
      }
    }
  }
}

@Composable
private fun SettingsSwitchElement(
  state: ChannelSettingsState.Ready,
  onClick: (AddressFormatter) -> Unit
) {
  Column {
    Spacer(Modifier.height(16.dp))

    // The switch's new Boolean is ignored and taps are dropped while isLoading is true; the action
    // carries only the channel type.
    state.channelTypes.forEach { channelType ->
      val onSwitchChanges = { _: Boolean ->
        if (!state.isLoading) {
          onClick(AddressFormatter.SourceRequested(channelType))
        }
      }

      NamedSwitch(
        title = channelType.title.resolve(),
        checked = channelType.checked,
        subtitle = channelType.hint?.resolve(),
        onCheckedChange = onSwitchChanges,
        modifier = Modifier
          .fillMaxWidth()
          .heightIn(min = 48.dp)
      )
    }
  }
}
