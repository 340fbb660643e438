package registration

import androidx.lifecycle.ViewModel
import app.destination.Destination
import app.payment.selection.MessageCenterView
import app.payment.selection.SelectableItem
import app.payment.selection.Tab
import app.payment.selection.TabNavigationListener
import app.payment.selection.TabSelectionListener
import app.payment.selection.TransactionView
import app.payment2.GetAddPaymentMethodScreenAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import textref.TextRef

/**
 * The registration screen's view model, as RegistrationFragment reads it: the screen state, the signals' flows and
 * one call per screen event. RegistrationViewModel2 gives the state and the flows and takes the calls through its four
 * step delegates (steps overview, details, payment and consent step); each call here hands on to the delegate's
 * member that does that work.
 */
abstract class RegistrationViewModel : ViewModel(), TabSelectionListener, MessageCenterView, TabNavigationListener,
    TransactionView {
    abstract val state: StateFlow<ScreenState>
    abstract val stepsOverviewFlow: Flow<TextRef>
    abstract val detailsFlow: Flow<TextRef>
    abstract val paymentsFlow: Flow<Unit>
    abstract val permissionsFlow: Flow<Unit>
    abstract val readyFlow: Flow<Tab>
    abstract val confirmFlow: Flow<Tab>
    abstract val stepFlow: Flow<String>
    abstract val errorFlow: Flow<Destination>

    val viewState: StateFlow<ScreenState> get() = state
    val errors: Flow<TextRef> get() = stepsOverviewFlow
    val messages: Flow<TextRef> get() = detailsFlow
    val backEvents: Flow<Unit> get() = paymentsFlow
    val closeEvents: Flow<Unit> get() = permissionsFlow
    val detailsEvents: Flow<Tab> get() = readyFlow
    val permissionsEvents: Flow<Tab> get() = confirmFlow
    val urlEvents: Flow<String> get() = stepFlow
    val destinationEvents: Flow<Destination> get() = errorFlow

    // The details step.
    fun onSignUpClicked() = clearSelection()
    fun onLinkClicked(url: String) = navigateTo(url)
    fun onEmailChanged(value: String) = showTitle(value)
    fun onFirstNameChanged(value: String) = showError(value)
    fun onLastNameChanged(value: String) = showMessage(value)
    fun onMinAgeToggled(isChecked: Boolean) = setEnabled(isChecked)
    fun onNewsletterToggled(isChecked: Boolean) = setRefreshing(isChecked)
    fun onReceiptsToggled(isChecked: Boolean) = setSelectAllChecked(isChecked)
    fun onTosToggled(isChecked: Boolean) = setVisible(isChecked)

    // The consent step.
    fun onConsentBackPressed() = onRetry()
    fun onConsentContinue() = onClose()
    fun onAnalyticsPermissionChanged(isAccepted: Boolean) = setChecked(isAccepted)
    fun onNotificationPermissionResult(isAccepted: Boolean) = setLoading(isAccepted)
    fun onPrivacyInfoClicked(url: String) = showDescription(url)

    // The payment step.
    fun onPaymentMethodSelected(type: GetAddPaymentMethodScreenAction.PaymentMethodType) = onPaymentMethodTypeSelected(type)
    fun onPaymentBackPressed() = onPause()
    fun onPaymentContinuePressed() = onDestroy()
    fun onClearSelection() = onResume()
    fun onPreferredPaymentMethodPressed(item: SelectableItem) = setState(item)

    // A step done or left: the steps overview moves on or back.
    fun onDetailsSelected(step: Tab) = selectTab(step)
    fun onPermissionsSelected(step: Tab) = onTabChanged(step)
}
