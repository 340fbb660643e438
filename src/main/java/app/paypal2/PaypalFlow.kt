/*
 * Builds a store that keeps the PayPal payment method list as a state machine. Each AppComponent
 * change is reduced against the current PaymentMethodMapperKt state into a new state, plus an
 * optional AddressFormatter effect. The actions block runs those effects. ConfirmRequested loads
 * items through loadFlow, SubmitRequested calls paymentMethodLookup, and SourceRequested fetches
 * the add screen through performFlow, and each of these feeds a new change back into the reducer.
 * Succeeded and CancelRequested effects leave the store only through notify. The store emits
 * LoadItems by itself on start, so the first load needs no outside call.
 */
package app.paypal2

import app.feature.attachStoreLogging
import app.feature.flowPerform
import app.payment2.GetAddPaymentMethodScreenAction
import app.payment2.PaymentMethodLookupContract
import app.payment2.PaymentRequestType
import app.payment4.PaymentMethod
import app.retry.unwrapLoaded
import errors.ErrorCode
import text.ref.ErrorMessage
import app.startup.AppComponent2
import app.connectivity.ActionOutcome
import app.sepa.filterIsInstance
import app.paypal2.PaymentAction as AppComponent
import app.paypal2.PaymentEvent as PrivacyViewModel
import app.paypal2.PaypalItem as VehicleData
import app.paypal2.ViewState as PaymentMethodMapperKt
import knot.StoreFactory
import result.Result2
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import logging.LogLevel
import logging.Logger

internal fun createPaypalStore(
    currentVehicles: PaymentRequestType,
    fetchDestination: GetAddPaymentMethodScreenAction,
    paymentMethodLookup: PaymentMethodLookupContract,
    notify: (PrivacyViewModel) -> Unit
): Store =

    StoreFactory.create {

        attachStoreLogging("PaypalList")

        state {
            // The store starts in Initial, which is not a Ready state, so a Delete, Add, Navigate
            // or Reset arriving before the first successful load goes to the unexpected branches.
            initial(PaymentMethodMapperKt.Initial)
        }

        events {
            // The start event feeds the single LoadItems from initialChange into the reducer,
            // moving Initial to LoadingItems and requesting the first load.
            onStart { initialChange() }
        }

        changes {
            // The reducer runs with the current state as receiver. Every branch returns a state,
            // paired with an effect through toWith where one is needed. For Success, an Idle state
            // is updated through withItems, a Deleting state only swaps items and keeps oldItems,
            // and any other state becomes a fresh Idle.
            reduce { change ->
                when (change) {
                    // Fetching always replaces the state; a fetch asks for a load unless one is
                    // already running, so repeated fetches start no second load.
                    AppComponent.LoadItems ->
                        // Loading is started from any state other than LoadingItems.
                        this@changes.toWith(
                            PaymentMethodMapperKt.LoadingItems,
                            if (this != PaymentMethodMapperKt.LoadingItems) {
                                AddressFormatter.ConfirmRequested
                            } else {
                                // A null effect means nothing is run for this change.
                                null
                            }
                        )

                    is AppComponent.LoadItems.Failure ->
                        this@changes.to(PaymentMethodMapperKt.LoadingItemsFailed)

                    is AppComponent.LoadItems.Success ->
                        when (this) {
                            is PaymentMethodMapperKt.Ready.Idle ->
                                this@changes.to(withItems(change.items))

                            is PaymentMethodMapperKt.Ready.Deleting ->
                                this@changes.to(copy(items = change.items))

                            else ->
                                this@changes.to(PaymentMethodMapperKt.Ready.Idle(change.items))
                        }

                    is AppComponent.Delete -> {
                        // Delete is only expected while Idle; any other state is passed to
                        // unexpected.
                        if (this !is PaymentMethodMapperKt.Ready.Idle) this@changes.unexpected(this, change)
                        // The item is removed before the lookup answers. Deleting holds the
                        // filtered list for display and the full list as fallback: items [a, b, c]
                        // with id b give Deleting([a, c], [a, b, c]), and SubmitRequested(b)
                        // starts the lookup.
                        this@changes.toWith(
                            PaymentMethodMapperKt.Ready.Deleting(
                                items.filter { item -> item.id != change.id },
                                items
                            ),
                            AddressFormatter.SubmitRequested(change.id)
                        )
                    }

                    AppComponent.Delete.Success -> {
                        if (this !is PaymentMethodMapperKt.Ready.Deleting) this@changes.unexpected(this, change)
                        // On success the already filtered items become the Idle list, so no reload
                        // is needed.
                        this@changes.to(PaymentMethodMapperKt.Ready.Idle(items))
                    }

                    is AppComponent.Delete.Failure -> {
                        if (this !is PaymentMethodMapperKt.Ready.Deleting) this@changes.unexpected(this, change)
                        // On failure the state rolls back to oldItems, restoring the removed
                        // entry. The message goes out as a Succeeded effect, which the listener
                        // below shows as text.
                        this@changes.toWith(
                            PaymentMethodMapperKt.Ready.Idle(oldItems),
                            AddressFormatter.Succeeded(change.message)
                        )
                    }

                    AppComponent.Add -> {
                        if (this !is PaymentMethodMapperKt.Ready.Idle) this@changes.unexpected(this, change)
                        // GettingAddScreen keeps the current items while SourceRequested fetches
                        // the add screen; the result returns as Navigate or Reset.
                        this@changes.toWith(
                            PaymentMethodMapperKt.Ready.GettingAddScreen(items),
                            AddressFormatter.SourceRequested
                        )
                    }

                    is AppComponent.Navigate -> {
                        // Navigate and Reset accept any Ready state, including GettingAddScreen
                        // and Deleting.
                        if (this !is PaymentMethodMapperKt.Ready) this@changes.unexpected(this, change)
                        // The state returns to Idle with the same items, and CancelRequested
                        // carries the destination out to notify.
                        this@changes.toWith(
                            PaymentMethodMapperKt.Ready.Idle(items),
                            AddressFormatter.CancelRequested(change.destination)
                        )
                    }

                    is AppComponent.Reset -> {
                        if (this !is PaymentMethodMapperKt.Ready) this@changes.unexpected(this, change)
                        this@changes.toWith(
                            PaymentMethodMapperKt.Ready.Idle(items),
                            if (change.errorMessage != null) {
                                AddressFormatter.Succeeded(change.errorMessage)
                            } else {
                                null
                            }
                        )
                    }
                }
            }
        }

        actions {

            // The whole stream of ConfirmRequested effects is handed to loadFlow, and its changes
            // go back into the reducer.
            flowPerform<AddressFormatter.ConfirmRequested> {
                loadFlow(currentVehicles, this)
            }

            perform<AddressFormatter.SubmitRequested> {
                // Each SubmitRequested id is looked up separately, and its single result becomes
                // Delete.Success or Delete.Failure.
                flatMapSingle { effect ->
                    paymentMethodLookup.lookup(effect.id)
                        .map<AppComponent> { result ->
                            when (result) {
                                is Result2.ApiFailure ->
                                    when (val outcome = result.error) {
                                        // Unknown outcomes carry no message, so a generic error
                                        // text is used instead.
                                        ActionOutcome.Unknown ->
                                            AppComponent.Delete.Failure(
                                                ErrorMessage.invoke(AppComponent2.genericError)
                                            )

                                        // Connectivity and Known outcomes supply their own
                                        // message.
                                        ActionOutcome.Connectivity,
                                        is ActionOutcome.Known ->
                                            AppComponent.Delete.Failure(outcome.message)
                                    }

                                is Result2.ApiSuccess ->
                                    AppComponent.Delete.Success
                            }
                        }
                }
            }

            // Each SourceRequested leads to one fetchDestination call; see performFlow.
            flowPerform<AddressFormatter.SourceRequested> {
                performFlow(fetchDestination, this)
            }

            // Errors are passed to the caller as a text to show.
            listen<AddressFormatter.Succeeded> { notify(PrivacyViewModel.ShowText(it.value)) }

            // Navigation targets are passed to the caller as a destination to navigate to.
            listen<AddressFormatter.CancelRequested> { notify(PrivacyViewModel.NavigateTo(it.value)) }
        }
    }

private fun performFlow(
    fetchDestination: GetAddPaymentMethodScreenAction,
    flow: Flow<AddressFormatter.SourceRequested>
): Flow<AppComponent> =
    flow.map {
        // The Paypal type is always requested. Any API failure, whatever its error, becomes a
        // Reset with the UNKNOWN error text, which returns to Idle and shows that text. Success
        // becomes Navigate with the returned destination.
        when (val result = fetchDestination.fetchPaymentMethod(GetAddPaymentMethodScreenAction.PaymentMethodType.Paypal)) {
            is Result2.ApiFailure ->
                AppComponent.Reset(ErrorMessage.invoke(ErrorCode.UNKNOWN))

            is Result2.ApiSuccess ->
                AppComponent.Navigate(result.value)
        }
    }

/**
 * transformLatest cancels a running load when a new ConfirmRequested arrives; the reducer already
 * avoids asking again while in LoadingItems.
 */
private fun loadFlow(
    paymentRequestType: PaymentRequestType,
    confirm: Flow<AddressFormatter.ConfirmRequested>
): Flow<AppComponent> =
    confirm.transformLatest {
        // Each emission of the loaded payment methods keeps only the Paypal entries and maps them
        // to display items as a LoadItems.Success, so later emissions refresh the list.
        val flow: Flow<AppComponent> =
            paymentRequestType().unwrapLoaded().map { paymentMethods ->
                AppComponent.LoadItems.Success(
                    paymentMethods
                        .filterIsInstance<PaymentMethod.Paypal>()
                        .map { model -> model.toDisplayModel() }
                )
            }

        // The catch covers only the upstream load. An exception is logged when ERROR logging is
        // enabled and becomes one LoadItems.Failure, after which that load's flow completes.
        emitAll(
            flow.`catch` { exception ->
                if (
                    Logger.isLoggable(
                        level = LogLevel.ERROR
                    )
                ) {
                    Logger.error(this, "Exception while loading paypal.", exception)
                }

                emit(AppComponent.LoadItems.Failure)
            }
        )
    }

/**
 * The display title is taken from the method's title.
 */
private fun PaymentMethod.Paypal.toDisplayModel(): VehicleData =
    VehicleData(
        id = id,
        name = title
    )

/**
 * A single LoadItems, so the list is requested once when the store starts.
 */
private fun initialChange(): Observable<AppComponent> =
    Observable.just(AppComponent.LoadItems)
