/*
 * Hosts the ride-updates screen in a fragment, building a scaffold whose state comes from
 * RideUpdatesViewModel, collected with the view lifecycle. The top bar's progress indicator
 * follows isLoading, and its navigation button, like the content's actions, goes through
 * handleUiEvent. That method logs an analytics event and then either navigates up or passes the
 * tapped channel type to the view model.
 */
package notification.channels

import di.analytics.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.composables.TopAppBar
import ride.updates.di.RideUpdatesViewModelFactory
import app.analytics.events.MenuPermRideUpdatesBackCtaTap
import app.analytics.events.MenuPermRideUpdatesMailToggleOff
import app.analytics.events.MenuPermRideUpdatesMailToggleOn
import app.analytics.events.MenuPermRideUpdatesSmsToggleOff
import app.analytics.events.RideUpdatesSmsToggleOn
import channel.NotificationChannelType as NotificationChannel
import notification.channels.ScreenAction as AddressFormatter
import app.navigation.extensions.requireNavigator
import rideupdates.R
import ui.screen.createScaffoldScreenView

class RideUpdatesFragment : Fragment() {

  private val viewModel: RideUpdatesViewModel by viewModels {
    RideUpdatesViewModelFactory
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = createScaffoldScreenView(
    state = { viewModel.state.collectAsStateWithLifecycle() },
    topBar = { state ->
      TopAppBar(
        title = stringResource(R.string.ride_updates_title),
        showProgress = state.value.isLoading,
        onClickNavigation = { handleUiEvent(AddressFormatter.SubmitRequested) }
      )
    },
    content = { state, snackbarHostState ->
      RideUpdatesContent(
        state = state.value,
        snackbarHostState = snackbarHostState,
        errors = viewModel.errorEvents,
        onClick = { handleUiEvent(it) }
      )
    }
  )

  private fun handleUiEvent(event: AddressFormatter) {
    when (event) {
      // Reached from the back button or from a closed error snackbar while settings are still
      // Init; logs the back tap and leaves through the navigator.
      AddressFormatter.SubmitRequested -> {
        AnalyticsLogger.logEvent(MenuPermRideUpdatesBackCtaTap)
        requireNavigator().navigateUp()
      }

      is AddressFormatter.SourceRequested -> {
        // The event is chosen from the checked value carried in the action, which is the switch's
        // state as shown when it was tapped.
        event.channelType.trackNotificationSettingChange()
        viewModel.onChannelTypeClicked(event.channelType)
      }
    }
  }

  /**
   * checked is the state before the tap, so a checked SMS switch logs a toggle-off event and an
   * unchecked one a toggle-on event; EMAIL works the same way. Any other channel type maps to null
   * and logs nothing.
   */
  private fun ChannelSettingsState.Ready.ChannelType.trackNotificationSettingChange() {
    when {
      type == NotificationChannel.SMS && checked -> MenuPermRideUpdatesSmsToggleOff
      type == NotificationChannel.SMS && !checked -> RideUpdatesSmsToggleOn

      type == NotificationChannel.EMAIL && checked -> MenuPermRideUpdatesMailToggleOff
      type == NotificationChannel.EMAIL && !checked -> MenuPermRideUpdatesMailToggleOn

      else -> null
    }?.let { AnalyticsLogger.logEvent(it) }
  }
}
