/*
 * Abstract view model of the privacy settings screen: a subclass implements the presenter-named
 * functions, and this class exposes them under the screen's names as getters and forwarding calls.
 * Every getter calls its abstract function again on each read, so the screen gets whatever stream
 * the implementation returns at that moment. The three switch streams are retyped from Optional<*>
 * to Optional<SwitchState>, and the privacy policy link from Optional<*> to Optional<String>, by
 * unchecked casts that change only the static type. User input goes the other way: the set*Switch
 * and onDialogAction calls pass their arguments unchanged to the on* callbacks.
 */
package app.privacy

import app.base.viewmodel.ScreenBase
import app.settings.NavigationEvent
import app.settings.Switch
import dialog.PrivacyDialogData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import model.SwitchState
import text.ref.ErrorMessage

/**
 * The privacy settings screen's view model: the presenter streams its implementation gives, and the
 * typed streams and calls the screen binds to them.
 */
abstract class PrivacyViewModel : ScreenBase() {
    /**
     * Outputs and callbacks the subclass supplies; none has a default body, so a concrete subclass
     * must implement all fourteen.
     */
    abstract fun close(): Observable<Unit>
    abstract fun showDialog(): Observable<PrivacyDialogData>
    abstract fun showError(): Observable<ErrorMessage>
    abstract fun marketingVisible(): Observable<Boolean>
    abstract fun newsletter(): Observable<Optional<*>>
    abstract fun privacyPolicyUrl(): Single<Optional<*>>
    abstract fun receipt(): Observable<Optional<*>>
    abstract fun rideUpdateVisible(): Observable<Boolean>
    abstract fun receiptOrNewsletterVisible(): Observable<Boolean>
    abstract fun tracking(): Observable<Optional<*>>
    abstract fun onNavigationEvent(event: NavigationEvent)
    abstract fun onNewsletterChecked(checked: Boolean)
    abstract fun onReceiptChecked(checked: Boolean)
    abstract fun onTrackingChecked(checked: Boolean)

    /**
     * The map runs once per emission: an empty Optional stays empty, and a present one passes
     * through with its content untouched.
     */
    @Suppress("UNCHECKED_CAST")
    val privacyPolicyNote: Single<Optional<String>> get() = privacyPolicyUrl().map { it as Optional<String> }
    val receiptSwitchState: Observable<Optional<SwitchState>> get() = receipt().map(::switchState)
    val newsletterSwitchState: Observable<Optional<SwitchState>> get() = newsletter().map(::switchState)
    val trackingSwitchState: Observable<Optional<SwitchState>> get() = tracking().map(::switchState)
    val switchesVisible: Observable<Boolean> get() = receiptOrNewsletterVisible()
    val marketingVisible: Observable<Boolean> get() = marketingVisible()
    val rideUpdatesVisible: Observable<Boolean> get() = rideUpdateVisible()
    val navigateBackEvent: Observable<Unit> get() = close()
    val dialogEvent: Observable<PrivacyDialogData> get() = showDialog()
    val errorEvent: Observable<ErrorMessage> get() = showError()

    fun setReceiptSwitch(checked: Boolean) = onReceiptChecked(checked)
    fun setNewsletterSwitch(checked: Boolean) = onNewsletterChecked(checked)
    fun setTrackingSwitch(checked: Boolean) = onTrackingChecked(checked)
    fun onDialogAction(event: NavigationEvent) = onNavigationEvent(event)

    @Suppress("UNCHECKED_CAST")
    private fun switchState(value: Optional<*>): Optional<SwitchState> = value as Optional<SwitchState>
}

/** The switch as the screen shows it: the position it is going to, loading while a change is sent. */
internal fun Switch.toUiModel() = SwitchState(checked = isEnabled, loading = operation != null)
