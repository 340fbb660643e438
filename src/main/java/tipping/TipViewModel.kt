/*
 * Drives the tipping dialog by sending user actions into a store and turning its state stream into
 * UI streams. The setter overrides wrap each call in a TippingAction and push it into
 * store.change; tippingDialog builds the store from the intent relay, the data source and the tip
 * creator. Most UI streams filter store.state down to Ready states, so they stay silent until data
 * has loaded, then format money values and drop repeats. The snapshot and error streams read the
 * intent relay directly, not the store state. The streams are cold until the view subscribes
 * through the getters.
 */
package tipping

import com.jakewharton.rxrelay3.PublishRelay
import app.common.navigation.flatMapNullableMaybe
import app.payment2.FormatMoneyAction
import app.payment2.TipCreator
import app.payment4.PaymentMethod
import app.startup.AppComponent
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import relay.ActionRelay
import tipping2.TippingSource
import text.ref.ErrorMessage

class TipViewModel(
    private val formatMoneyAction: FormatMoneyAction,
    loadInitialTippingDataAction: TippingSource,
    purchaseTipAction: TipCreator,

    ) : BaseViewModel() {

    /**
     * Creates a store fed by the intent relay, and then several observables that will be used to update the UI.
     */
    private val intentSubject: ActionRelay = ActionRelay.create()

    /**
     * The store is built from intentSubject, so the relay must be created first, and it is,
     * because Kotlin initialises properties in declaration order.
     */
    private val store: TippingStore = tippingDialog(
        relay = intentSubject,
        source = loadInitialTippingDataAction,
        tipCreator = purchaseTipAction
    )
    private val customTipText = store.state
        .ofType(TipState.Ready::class.java)
        .map { tipState -> formatMoneyAction.format(tipState.selectedAmount()) }
        .distinctUntilChanged()

    private val firstButtonText = store.state
        .ofType(TipState.Ready::class.java)
        .map { tipState -> formatMoneyAction.format(tipState.firstButtonValue) }
        .distinctUntilChanged()

    private val secondButtonText = store.state
        .ofType(TipState.Ready::class.java)
        .map { tipState -> formatMoneyAction.format(tipState.secondButtonValue) }
        .distinctUntilChanged()

    private val thirdButtonText = store.state
        .ofType(TipState.Ready::class.java)
        .map { tipState -> formatMoneyAction.format(tipState.thirdButtonValue) }
        .distinctUntilChanged()

    override fun setTitle(rideId: String) {
        // Starts the flow for a ride; until the store answers with a Ready state, every
        // Ready-filtered stream below emits nothing.
        store.change.accept(TippingAction.OnStart(rideId))
    }

    /**
     * Yields null instead of formatting while customInputClear is true, so an empty input field
     * gets no amount text; there is no distinctUntilChanged here, so equal amounts emit again.
     */
    private val customAmountText = store.state
        .ofType(TipState.Ready::class.java)
        .flatMapNullableMaybe { tipState ->
            if (!tipState.customInputClear) {
                formatMoneyAction.format(tipState.customTipAmount)
            } else {
                null
            }
        }

    /**
     * Emits customInputClear on every Ready state, repeats included.
     */
    private val buttonEnabled = store.state
        .ofType(TipState.Ready::class.java)
        .map(::isEnabled)

    private val customMinAmountText = store.state
        .ofType(TipState.Ready::class.java)
        .map { tipState ->
            ErrorMessage.of(
                AppComponent.messageFormat,
                formatMoneyAction.format(tipState.customMinAmount)
            )
        }
        .distinctUntilChanged()

    private val fixedTipSelected = store.state
        .ofType(TipState.Ready::class.java)
        .map(FixedTipSelectionMapper())
        .distinctUntilChanged()

    /**
     * Unlike its neighbours this maps every state, so PreStart and Initialising emit false rather
     * than nothing.
     */
    private val customInputVisible = store.state
        .map(CustomInputVisibilityPredicate())
        .distinctUntilChanged()

    /**
     * A Single holding the success flag of the first DoneResult on the relay; it fails if the
     * relay ends before any DoneResult arrives.
     */
    private val initialTipData = intentSubject
        .ofType(DoneResult::class.java)
        .map(RideTextMapper())
        .firstOrError()

    private val loading = store.state
        .ofType(TipState.Ready::class.java)
        .map(LoadingStateMapper())
        .distinctUntilChanged()

    private val customInputErrorStatus = store.state
        .ofType(TipState.Ready::class.java)
        .map(::mapErrorStatus)

    private val headerText = intentSubject
        .ofType(ErrorShown::class.java)
        .map(::headerTextOf)

    /**
     * combineLatest emits only once both sources have emitted, and customTipText needs a Ready
     * state, so nothing is emitted before data has loaded.
     */
    private val buttonState = Observable.combineLatest(
        customTipText,
        customInputVisible,
        ::pairText
    )


    override fun clearSelection() {
        store.change.accept(TippingAction.CustomInputFocus)
    }

    /**
     * Any input that is not a whole number, such as "" or "12a", is sent as 0.
     */
    override fun setMessage(input: String) {
        store.change.accept(
            TippingAction.CustomTipValue(
                input.toIntOrNull() ?: 0
            )
        )
    }

    override fun setStep(which: DialogStep) {
        store.change.accept(
            TippingAction.FixedTipValue(
                which
            )
        )
    }

    override fun showDialog(paymentMethod: PaymentMethod, hostFragment: Fragment) {
        store.change.accept(
            TippingAction.SendTip(
                paymentMethod,
                hostFragment = hostFragment
            )
        )
    }

    /**
     * These methods return streams of data to be subscribed to.
     */
    fun getCustomInputVisible(): Observable<Boolean> {
        return customInputVisible
    }

    /**
     * Emits the customInputClear flag from buttonEnabled.
     */
    override fun getHeaderState(): Observable<Boolean> {
        return buttonEnabled
    }

    override fun getFooterState(): Observable<Optional<ErrorMessage>> {
        return customInputErrorStatus
    }

    override fun getBannerState(): Observable<ErrorMessage> {
        return customMinAmountText
    }

    /**
     * Emits the formatted custom amount, only while the custom input holds a value.
     */
    override fun getProgressState(): Observable<ErrorMessage> {
        return customAmountText
    }

    override fun getErrorState(): Observable<ErrorMessage> {
        return headerText
    }

    /**
     * The three fixed-button labels are exposed here and by getCancelState and getDoneState, in
     * first, second, third order.
     */
    override fun getEmptyState(): Observable<ErrorMessage> {
        return firstButtonText
    }

    override fun getRetryState(): Observable<DialogStep> {
        return fixedTipSelected
    }

    override fun getSubmitState(): Observable<Pair<ErrorMessage, Boolean>> {
        return buttonState
    }

    override fun getCancelState(): Observable<ErrorMessage> {
        return secondButtonText
    }

    override fun getDoneState(): Observable<ErrorMessage> {
        return thirdButtonText
    }

    override fun getSnapshot(): Single<Boolean> {
        return initialTipData
    }

    override fun getLoadingState(): Observable<Boolean> {
        return loading
    }

    /**
     * An empty Optional stays empty; otherwise the TipOption's label resource is combined with its
     * formatted money.
     */
    private fun mapErrorStatus(tipState: TipState.Ready) =
        tipState.customInputTipAmountErrorStatus
            .map { tipOption ->
                ErrorMessage.of(
                    tipOption.labelRes,
                    formatMoneyAction.format(tipOption.money)
                )
            }

    private class RideTextMapper : Function1<DoneResult, Boolean> {
        override fun invoke(p1: DoneResult): Boolean {
            return p1.isSuccessful
        }
    }

    private class LoadingStateMapper : Function1<TipState.Ready, Boolean> {
        override fun invoke(p1: TipState.Ready): Boolean {
            return p1.isLoading
        }
    }

    /**
     * Decides whether the custom input is shown: the amount must be in range, or a fixed button
     * chosen, and nothing may be loading.
     */
    private class CustomInputVisibilityPredicate : Function1<TipState, Boolean> {
        override fun invoke(p1: TipState): Boolean {
            return when (p1) {
                is TipState.Ready -> {
                    // With no maximum only the lower bound is checked; otherwise the range is
                    // inclusive at both ends. With min 100 and max 5000 minor units, a tip of 50
                    // is out of range and one of 5000 is in.
                    val isInRange = if (p1.customMaxAmount == null) {
                        p1.customTipAmount.minorUnits >= p1.customMinAmount.minorUnits
                    } else {
                        (p1.customMinAmount.minorUnits..p1.customMaxAmount.minorUnits).contains(
                            p1.customTipAmount.minorUnits
                        )
                    }

                    // Tracing tip 50, min 100, no fixed button and not loading: isInRange is false
                    // and noFixedTipSelected is true, so the result is false; choosing any fixed
                    // button would make it true.
                    val noFixedTipSelected = p1.fixedTipValueButtonSelected == DialogStep.None
                    (isInRange || !noFixedTipSelected) && !p1.isLoading

                }

                else -> false
            }
        }
    }

    private class FixedTipSelectionMapper : Function1<TipState.Ready, DialogStep> {
        override fun invoke(tipState: TipState.Ready): DialogStep {
            return tipState.fixedTipValueButtonSelected
        }
    }

    companion object {
        private fun isEnabled(tipState: TipState.Ready) = tipState.customInputClear

        private fun headerTextOf(mapState: ErrorShown): ErrorMessage = mapState.error

        /**
         * Pairs the submit label with the visibility flag for getSubmitState.
         */
        private fun pairText(text: ErrorMessage, status: Boolean) = text to status

    }
}
