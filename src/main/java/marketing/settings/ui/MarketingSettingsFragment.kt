/*
 * Hosts the marketing notification settings screen as a Compose scaffold that is bound to
 * MarketingSettingsViewModel state. UI actions go through dispatchEvent, which sends analytics,
 * asks the view model to toggle a channel, opens the system notification settings, or navigates
 * back. The push channel state is reloaded on every onStart and again when the system settings
 * activity returns, so changes made outside the app appear on screen. The system back press is
 * only tracked here, while the toolbar's navigation icon both tracks the tap and navigates back.
 */
package marketing.settings.ui

import app.analytics.events.MenuPermMarketingBackCtaTap
import app.analytics.events.MenuPermMarketingMessageToggleOff
import app.analytics.events.MenuPermMarketingMessageToggleOn
import app.analytics.events.NamedAnalyticsEvent
import app.analytics.events.PushMarketingToggleOff
import app.analytics.events.PushMarketingToggleOn
import analytics.OpenSystemNotificationSettings
import app.base.viewmodel.BackPressHandler
import marketing.settings.MarketingChannel as ChannelSetting
import marketing.settings.LinkTextResources
import marketing.settings.MarketingSettingsState
import marketing.settings.MarketingSettingsViewModel
import marketing.settings.MarketingSettingsViewModelFactory
import channel.ChannelType
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.extensions.requireNavigator
import app.ui.composables.TopAppBar
import tracking.trackEvent
import ui.screen.createScaffoldScreenView

class MarketingSettingsFragment : Fragment(), BackPressHandler {

    /**
     * The view model is scoped to this fragment and built by the MarketingSettingsViewModelFactory
     * object.
     */
    private val viewModel by viewModels<MarketingSettingsViewModel> {
        MarketingSettingsViewModelFactory
    }

    override fun onStart() {
        super.onStart()
        // This runs each time the screen becomes visible again, for example after the user changes
        // notification permission from outside the app.
        viewModel.refreshPushChannelState()
    }

    private fun dispatchEvent(event: MarketingSettingsEvent) {
        when (event) {
            is MarketingSettingsEvent.SourceRequested -> {
                // Analytics is sent before toggleChannel, so the tracked event is computed from
                // the setting exactly as the UI delivered it.
                trackSettingsChange(event.setting)
                viewModel.toggleChannel(event.setting)
            }

            is MarketingSettingsEvent.ConfirmRequested -> openNotificationSettings()

            is MarketingSettingsEvent.SubmitRequested -> {
                trackEvent(MenuPermMarketingBackCtaTap)
                // The toolbar navigation icon also dispatches SubmitRequested, so it sends the
                // same event as the system back press in onBackPressed.
                requireNavigator().navigateBack()
            }
        }
    }

    private fun openNotificationSettings() {
        val intent = Intent().apply {
            // This is the platform action for an app's notification settings page, and the package
            // extra picks this app's page.
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            putExtra("android.provider.extra.APP_PACKAGE", requireContext().packageName)
        }
        trackEvent(OpenSystemNotificationSettings)
        // The activity is launched for a result only so that the callback below fires on return,
        // and the result itself is ignored.
        settingsLauncher.launch(intent)
    }

    // Reload the settings when returning from the system notification settings
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.refreshPushChannelState()
    }

    private fun trackSettingsChange(changedSetting: ChannelSetting) {

        // The tracked state is the setting as passed in, before the view model applies the toggle,
        // so the On/Off event reflects the opposite of the value the setting held when the event arrived.
        val currentStatus = !changedSetting.isEnabled

        when (changedSetting.type) {

            ChannelType.PUSH -> {
                val action: NamedAnalyticsEvent = if (currentStatus) {
                    PushMarketingToggleOn.INSTANCE
                } else {
                    PushMarketingToggleOff.INSTANCE
                }
                trackEvent(action)
            }

            ChannelType.MESSAGE_CENTER -> {
                val action: NamedAnalyticsEvent = if (currentStatus) {
                    MenuPermMarketingMessageToggleOn
                } else {
                    MenuPermMarketingMessageToggleOff
                }
                trackEvent(action)
            }

            else -> {}
        }
    }


    override fun onBackPressed(): Boolean {
        trackEvent(MenuPermMarketingBackCtaTap)
        // This only records the tap, and it returns false rather than navigating itself.
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // State is collected with lifecycle awareness. While the state is Ready with loading =
        // true, isScreenEnabled is false and the top bar shows progress, and the Init state counts
        // as enabled.
        return createScaffoldScreenView(
            state = { viewModel.state.collectAsStateWithLifecycle() },
            content = { state, snackbarHostState ->
                MarketingSettingsContent(
                    state = state.value,
                    snackbarHostState = snackbarHostState,
                    onEvent = ::dispatchEvent,
                    errors = viewModel.coroutineScope,
                    phoneSettingsLinkText = viewModel.phoneSettingsLink,
                )
            },
            topBar = { state ->
                val isScreenEnabled = when (val currentState = state.value) {
                    is MarketingSettingsState.Init -> true
                    is MarketingSettingsState.Ready -> !currentState.loading
                }

                TopAppBar(
                    title = stringResource(LinkTextResources.notificationSettings),
                    showProgress = !isScreenEnabled,
                    onClickNavigation = { dispatchEvent(MarketingSettingsEvent.SubmitRequested) },
                )
            }
        )
    }


}
