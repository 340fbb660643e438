/*
 * Builds a Knot store for the tipping dialog that moves from Idle through Loading to Loaded.
 * OnStart triggers a load of tip amounts from the source, and the loaded amounts become the Loaded
 * state. In Loaded, fixed button picks and custom field edits update the chosen amount and its
 * range error, and a send request starts a charge through the tip creator. Charge results come
 * back as actions, and errors and completion go out through the action relay. An action that the
 * current state does not expect is passed to unexpected.
 */
package tipping

import app.feature.attachStoreLogging
import app.feature.flowPerform
import app.payment2.PurchaseResult
import app.payment2.TipCreator
import app.payment4.Money
import errors.ErrorCode
import de.halfbit.knot3.Knot
import de.halfbit.knot3.knot
import text.ref.ErrorMessage
import relay.ActionRelay
import result.mapSuccess
import result.successOrHandle
import kotlinx.coroutines.flow.map
import optional.toOptionalNullable
import tipping.DialogStep.First
import tipping.DialogStep.None
import tipping.DialogStep.Second
import tipping.DialogStep.Third
import tipping.TipOption.AltTipOption
import tipping.TipOption.DefaultTipOption
import tipping.TippingAction.CustomInputFocus
import tipping.TippingAction.CustomTipValue
import tipping.TippingAction.FixedTipValue
import tipping.TippingAction2.Done as ChargeFinished
import tipping.TippingAction2.SendTip as ChargeTip
import tipping.TippingAction2.LoadInitialTipData as ConfirmTip
import tipping.TippingAction2.ShowError
import tipping.TipState.PreStart as Idle
import tipping.TipState.Ready as Loaded
import tipping.TipState.Initialising as Loading
import tipping2.TippingSource
import java.util.Optional

/**
 * State is TipState and inputs are TippingAction; effects stay internal to the store.
 */
internal typealias TippingStore = Knot<TipState, TippingAction>

/**
 * Each call builds a new store, so each dialog gets its own state.
 */
internal fun tippingDialog(
    relay: ActionRelay,
    source: TippingSource,
    tipCreator: TipCreator,
): TippingStore = tippingKnot(relay, source, tipCreator)

/**
 * When no button is selected (None), the custom amount is used. A fixed pick resets the custom
 * amount to zero, so the custom amount only counts for None.
 */
private fun selectTipAmount(state: Loaded): Money = when (state.fixedTipValueButtonSelected) {
    First -> state.firstButtonValue
    Second -> state.secondButtonValue
    Third -> state.thirdButtonValue
    None -> state.customTipAmount
}

private fun tippingKnot(
    relay: ActionRelay,
    source: TippingSource,
    tipCreator: TipCreator,
): TippingStore {
    // TippingAction2 is the effect type: charge, load, error and done requests that the actions
    // block below runs.
    return knot<TipState, TippingAction, TippingAction2> {
        attachStoreLogging("TippingDialog")

        actions {
            perform<ChargeTip> {
                // Each effect starts its own charge, and a later effect does not cancel an earlier
                // one.
                flatMapSingle { effect ->
                    tipCreator.createTip(
                        effect.hostFragment,
                        effect.rideId,
                        effect.money.minorUnits,
                        effect.paymentMethod
                    ).map {
                        // ConnectivityError carries no message, so the reducer falls back to the
                        // generic error text.
                        when (it) {
                            is PurchaseResult.Success -> TippingAction.SendTip.Success
                            PurchaseResult.ConnectivityError -> TippingAction.SendTip.Error()
                            is PurchaseResult.UnknownError -> TippingAction.SendTip.Error(it.error)
                        }
                    }
                }
            }
            // Loads the ride's tip amounts; a failed load becomes SendClicked
            flowPerform<ConfirmTip> {
                // Each ConfirmTip effect produces exactly one action, whether the load succeeds or
                // fails.
                map {
                    source.getProductTipping()
                        .mapSuccess { RideLoaded(it.tippingOptions) }
                        .successOrHandle { SendClicked(it.message) }
                }
            }
            // These watchers only forward to the relay and feed nothing back into the reducer.
            watch<ShowError> { relay.accept(ErrorShown(it.message)) }
            watch<ChargeFinished> { relay.accept(DoneResult(it.isSuccessful)) }
        }

        state {
            // The store waits in Idle until OnStart supplies the ride id.
            initial = Idle
        }

        changes {
            reduce { change ->
                when (this) {
                    // OnStart stores the ride id and emits ConfirmTip in the same step, so loading
                    // begins as the state becomes Loading.
                    Idle -> when (change) {
                        is TippingAction.OnStart -> Loading(change.rideId) + ConfirmTip
                        else -> unexpected(change)
                    }

                    is Loading -> when (change) {
                        is RideLoaded -> change.amounts.let {
                            // The custom amount starts at zero in the first fixed amount's
                            // currency. For example, a first fixed amount of 200 EUR gives a
                            // custom amount of 0 EUR, and later edits keep that currency.
                            Loaded(
                                rideId,
                                Money(0, it.firstFixedAmount.currencyCode),
                                it.customMinimumAmount,
                                it.customMaximumAmount,
                                it.firstFixedAmount,
                                it.secondFixedAmount,
                                it.thirdFixedAmount
                            ).only
                        }
                        is SendClicked -> this + ShowError(ErrorMessage.fromResource(ErrorCode.GENERIC))
                        else -> unexpected(change)
                    }

                    is Loaded -> when (change) {
                        is TippingAction.SendTip ->
                            // A custom tip below the minimum is not sent
                            if (fixedTipValueButtonSelected == None && customTipAmount.minorUnits < customMinAmount.minorUnits) {
                                // The state is returned unchanged with no effect. Only the minimum
                                // is checked here. A zero custom amount with a positive minimum is
                                // also held back, although CustomTipValue sets no error for zero.
                                only
                            } else {
                                // isLoading is set back to false only by SendTip.Error. Success
                                // leaves it true.
                                copy(isLoading = true) + ChargeTip(
                                    change.hostFragment,
                                    rideId,
                                    selectTipAmount(this),
                                    change.paymentMethod
                                )
                            }

                        is CustomTipValue -> {
                            val minTip = this.customMinAmount
                            val maxTip = this.customMaxAmount
                            // Repeating the current value does nothing. This keeps a fixed button
                            // selected when the field reports 0 after FixedTipValue has cleared
                            // it.
                            if (change.value == customTipAmount.minorUnits)
                                only
                            else
                                copy(
                                    customTipAmount = Money(change.value, customTipAmount.currencyCode),
                                    fixedTipValueButtonSelected = None,
                                    customInputTipAmountErrorStatus =
                                    when {
                                        // Zero counts as empty input and never shows an error, and
                                        // a null maximum turns off the upper check. With min 100
                                        // and max 500, a value of 50 gives AltTipOption(min), 600
                                        // gives DefaultTipOption(max), and 0 or 300 gives no
                                        // error.
                                        change.value != 0 && change.value < minTip.minorUnits ->
                                            AltTipOption(minTip).toOptionalNullable()
                                        maxTip != null && change.value != 0 && change.value > maxTip.minorUnits ->
                                            DefaultTipOption(maxTip).toOptionalNullable()
                                        else -> Optional.empty()
                                    },
                                    customInputClear = false
                                ).only
                        }

                        is FixedTipValue -> copy(
                            customTipAmount = Money(0, customTipAmount.currencyCode),
                            fixedTipValueButtonSelected = change.which,
                            customInputTipAmountErrorStatus = Optional.empty(),
                            customInputClear = true
                        ).only

                        is TippingAction.SendTip.Error -> copy(isLoading = false) +
                            ShowError(change.message ?: ErrorMessage.fromResource(ErrorCode.GENERIC))
                        // The state is kept as is, and ChargeFinished(true) is relayed by the
                        // watcher as DoneResult.
                        TippingAction.SendTip.Success -> this + ChargeFinished(true)

                        // Once the user focuses the field, the clear request set by FixedTipValue
                        // is dropped. The amount and the selection stay the same.
                        CustomInputFocus -> copy(customInputClear = false).only
                        else -> unexpected(change)
                    }
                }
            }
        }
    }
}

/**
 * Lets code outside this file read the amount that SendTip would charge.
 */
fun Loaded.selectedAmount(): Money = selectTipAmount(this)
