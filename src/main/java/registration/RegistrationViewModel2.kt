/*
 * Turns an externally owned form-phase StateFlow into a ScreenState StateFlow, and splits one
 * shared signal stream into eight typed flows the screen collects. State takes this path:
 * mutableState, then StateMappingFlow, then mapLoadedState, then stateIn. Signals take this path:
 * mutableSignaler, then a filter adapter that keeps one RegistrationSignal subtype, then a map
 * adapter that pulls out the payload, then the exposed flow. The four listener interfaces are
 * handed to injected delegates by Kotlin class delegation. The injected coroutineScope is
 * cancelled in onCleared.
 */
package registration

import app.payment.selection.MessageCenterView
import app.payment.selection.Tab
import app.payment.selection.TabNavigationListener
import app.payment.selection.TabSelectionListener
import app.payment.selection.TransactionView
import app.payment.selection.buildPaymentStep
import app.payment.selection.buildSection
import app.payment.selection.buildStep
import app.payment.selection.getStepIndicators
import app.payment2.FormatPaymentMethodAction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import app.destination.Destination
import textref.TextRef
import registration.FormPhase as FlowState

/**
 * Calls to the four listener interfaces go to their delegates unchanged. The class itself only
 * reads mutableState and mutableSignaler and never emits into either, so whatever writes them
 * lives outside this class.
 */
class RegistrationViewModel2(
    private val stepsOverviewDelegate: TabSelectionListener,
    private val detailsDelegate: MessageCenterView,
    private val paymentsDelegate: TabNavigationListener,
    private val permissionsDelegate: TransactionView,
    private val formatPaymentMethodAction: FormatPaymentMethodAction,
    private val coroutineScope: CoroutineScope,
    mutableState: MutableStateFlow<FlowState>,
    mutableSignaler: MutableSharedFlow<RegistrationSignal>,
) : RegistrationViewModel(),
    TabSelectionListener by stepsOverviewDelegate,
    MessageCenterView by detailsDelegate,
    TabNavigationListener by paymentsDelegate,
    TransactionView by permissionsDelegate {

    /**
     * stateIn with WhileSubscribed() starts collecting mutableState when the first subscriber
     * arrives and stops as soon as the last one leaves, because the default stop timeout is zero.
     * LoadingState is shown only until the first mapped value arrives. Since a MutableStateFlow
     * always holds a value, that replacement is immediate.
     */
    override val state: StateFlow<ScreenState> = StateMappingFlow(mutableState, this)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ScreenState.LoadingState)

    /**
     * Picks the screen builder by the runtime type of step, and each branch derives its step
     * indicators from stepsOverview and the current step. The when is used as a value with no else
     * branch, so a new step subtype will not compile until a branch is added here. Payments gets
     * formatPaymentMethodAction as a function reference rather than a computed string. Permissions
     * maps discountsEnabled() to discountEnabled and analyticsEnabled() to signUpEnabled.
     */
    private fun FlowState.Ready.mapReadyState() = when (step) {
        is FlowState.Ready.Details -> buildStep(
            details = step,
            stepIndicators = getStepIndicators(stepsOverview, step)
        )

        is FlowState.Ready.Payments -> buildPaymentStep(
            paymentStep = step,
            formatPaymentMethodAction::invoke,
            stepIndicators = getStepIndicators(stepsOverview, step)
        )

        is FlowState.Ready.Permissions -> buildSection(
            permissionStep = step,
            discountEnabled = stepsOverview.discountsEnabled(),
            signUpEnabled = stepsOverview.analyticsEnabled(),
            stepIndicators = getStepIndicators(stepsOverview, step)
        )
    }

    /**
     * Maps every phase to exactly one ScreenState. For example, the sequence Init, Loading,
     * Ready(Payments) yields LoadingState, EmptyState, then the result of buildPaymentStep.
     * Because Init maps to the same LoadingState that stateIn uses as its initial value, a
     * StateFlow subscriber sees no change while the phase is Init.
     */
    private fun FlowState.mapLoadedState() = when (this) {
        FlowState.Init -> ScreenState.LoadingState
        is FlowState.Loading -> ScreenState.EmptyState
        is FlowState.Ready -> mapReadyState()
    }

    /**
     * A hand-written map operator: a cold Flow whose every collect call starts a fresh collection
     * of the underlying state flow. It is a nested class, not an inner one, so it needs the view
     * model passed in explicitly to reach the private mapping extensions.
     */
    private class StateMappingFlow(
        private val flow: MutableStateFlow<FlowState>,
        private val viewModel: RegistrationViewModel2,
    ) : Flow<ScreenState> {
        override suspend fun collect(collector: FlowCollector<ScreenState>) {
            // Collecting a StateFlow never completes normally, so this call suspends until the
            // collecting coroutine is cancelled.
            flow.collect(StateMappingCollector(collector, viewModel))
        }

        private class StateMappingCollector(
            private val collector: FlowCollector<ScreenState>,
            private val viewModel: RegistrationViewModel2,
        ) : FlowCollector<FlowState> {
            override suspend fun emit(value: FlowState) {
                // with(viewModel) supplies the dispatch receiver that the private extension
                // mapLoadedState needs. Nested classes may call private members of their enclosing
                // class.
                val mappedState = with(viewModel) { value.mapLoadedState() }
                collector.emit(mappedState)
            }
        }
    }

    /**
     * Passes on only StepsOverview signals; every other signal is dropped, not buffered. The seven
     * adapters that follow apply the same filter pattern, each for its own subtype.
     */
    private class StepsOverviewFlowAdapter(private val flow: Flow<RegistrationSignal>) : Flow<RegistrationSignal.StepsOverview> {
        override suspend fun collect(collector: FlowCollector<RegistrationSignal.StepsOverview>) {
            flow.collect(StepsOverviewCollector(collector))
        }

        private class StepsOverviewCollector(
            private val collector: FlowCollector<RegistrationSignal.StepsOverview>
        ) : FlowCollector<RegistrationSignal> {
            override suspend fun emit(value: RegistrationSignal) {
                // The is check also smart-casts value, so it can be emitted to the narrower
                // collector without an explicit cast.
                if (value is RegistrationSignal.StepsOverview) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Keeps only Details signals, which detailsFlow later maps to a label.
     */
    private class DetailsFlowAdapter(private val flow: Flow<RegistrationSignal>) : Flow<RegistrationSignal.Details> {
        override suspend fun collect(collector: FlowCollector<RegistrationSignal.Details>) {
            flow.collect(DetailsCollector(collector))
        }

        private class DetailsCollector(
            private val collector: FlowCollector<RegistrationSignal.Details>
        ) : FlowCollector<RegistrationSignal> {
            override suspend fun emit(value: RegistrationSignal) {
                if (value is RegistrationSignal.Details) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Keeps only Payments signals; paymentsFlow later reduces each one to Unit.
     */
    private class PaymentsFlowAdapter(private val flow: Flow<RegistrationSignal>) : Flow<RegistrationSignal.Payments> {
        override suspend fun collect(collector: FlowCollector<RegistrationSignal.Payments>) {
            flow.collect(PaymentsCollector(collector))
        }

        private class PaymentsCollector(
            private val collector: FlowCollector<RegistrationSignal.Payments>
        ) : FlowCollector<RegistrationSignal> {
            override suspend fun emit(value: RegistrationSignal) {
                if (value is RegistrationSignal.Payments) {
                    collector.emit(value)
                }
            }
        }
    }

    private class PermissionsFlowAdapter(private val flow: Flow<RegistrationSignal>) : Flow<RegistrationSignal.Permissions> {
        override suspend fun collect(collector: FlowCollector<RegistrationSignal.Permissions>) {
            flow.collect(PermissionsCollector(collector))
        }

        private class PermissionsCollector(
            private val collector: FlowCollector<RegistrationSignal.Permissions>
        ) : FlowCollector<RegistrationSignal> {
            override suspend fun emit(value: RegistrationSignal) {
                if (value is RegistrationSignal.Permissions) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Keeps only Ready signals, whose step is pulled out by StepIdFlowAdapter.
     */
    private class ReadyFlowAdapter(private val flow: Flow<RegistrationSignal>) : Flow<RegistrationSignal.Ready> {
        override suspend fun collect(collector: FlowCollector<RegistrationSignal.Ready>) {
            flow.collect(ReadyCollector(collector))
        }

        private class ReadyCollector(
            private val collector: FlowCollector<RegistrationSignal.Ready>
        ) : FlowCollector<RegistrationSignal> {
            override suspend fun emit(value: RegistrationSignal) {
                if (value is RegistrationSignal.Ready) {
                    collector.emit(value)
                }
            }
        }
    }

    private class ConfirmFlowAdapter(private val flow: Flow<RegistrationSignal>) : Flow<RegistrationSignal.Confirm> {
        override suspend fun collect(collector: FlowCollector<RegistrationSignal.Confirm>) {
            flow.collect(ConfirmCollector(collector))
        }

        private class ConfirmCollector(
            private val collector: FlowCollector<RegistrationSignal.Confirm>
        ) : FlowCollector<RegistrationSignal> {
            override suspend fun emit(value: RegistrationSignal) {
                if (value is RegistrationSignal.Confirm) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Keeps only Step signals, whose text is pulled out by TextFlowAdapter.
     */
    private class StepFlowAdapter(private val flow: Flow<RegistrationSignal>) : Flow<RegistrationSignal.Step> {
        override suspend fun collect(collector: FlowCollector<RegistrationSignal.Step>) {
            flow.collect(StepCollector(collector))
        }

        private class StepCollector(
            private val collector: FlowCollector<RegistrationSignal.Step>
        ) : FlowCollector<RegistrationSignal> {
            override suspend fun emit(value: RegistrationSignal) {
                if (value is RegistrationSignal.Step) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Keeps only Error signals, whose destination is pulled out by IconFlowAdapter.
     */
    private class ErrorFlowAdapter(private val flow: Flow<RegistrationSignal>) : Flow<RegistrationSignal.Error> {
        override suspend fun collect(collector: FlowCollector<RegistrationSignal.Error>) {
            flow.collect(ErrorCollector(collector))
        }

        private class ErrorCollector(
            private val collector: FlowCollector<RegistrationSignal.Error>
        ) : FlowCollector<RegistrationSignal> {
            override suspend fun emit(value: RegistrationSignal) {
                if (value is RegistrationSignal.Error) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Second stage of stepsOverviewFlow: converts each StepsOverview signal into a TextRef through
     * the signal's toSimpleLabel(), emitting one label per signal.
     */
    private class PaymentMethodFlowAdapter(private val flow: Flow<RegistrationSignal.StepsOverview>) : Flow<TextRef> {
        override suspend fun collect(collector: FlowCollector<TextRef>) {
            flow.collect(PaymentMethodCollector(collector))
        }

        private class PaymentMethodCollector(
            private val collector: FlowCollector<TextRef>
        ) : FlowCollector<RegistrationSignal.StepsOverview> {
            override suspend fun emit(value: RegistrationSignal.StepsOverview) {
                val paymentMethodItem = value.toSimpleLabel()
                collector.emit(paymentMethodItem)
            }
        }
    }

    /**
     * Second stage of detailsFlow: converts each Details signal into a TextRef through
     * toSimpleLabel(), one per signal.
     */
    private class CardFlowAdapter(private val flow: Flow<RegistrationSignal.Details>) : Flow<TextRef> {
        override suspend fun collect(collector: FlowCollector<TextRef>) {
            flow.collect(CardCollector(collector))
        }

        private class CardCollector(
            private val collector: FlowCollector<TextRef>
        ) : FlowCollector<RegistrationSignal.Details> {
            override suspend fun emit(value: RegistrationSignal.Details) {
                val paymentCardItem = value.toSimpleLabel()
                collector.emit(paymentCardItem)
            }
        }
    }

    /**
     * Discards the payload so that only the occurrence matters: two Payments signals produce two
     * Unit emissions, with no deduplication.
     */
    private class TermsFlowAdapter(private val flow: Flow<RegistrationSignal.Payments>) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            flow.collect(TermsCollector(collector))
        }

        private class TermsCollector(
            private val collector: FlowCollector<Unit>
        ) : FlowCollector<RegistrationSignal.Payments> {
            override suspend fun emit(value: RegistrationSignal.Payments) {
                collector.emit(Unit)
            }
        }
    }

    /**
     * Same occurrence-only mapping as TermsFlowAdapter, applied to Permissions signals.
     */
    private class AddressFlowAdapter(private val flow: Flow<RegistrationSignal.Permissions>) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            flow.collect(AddressCollector(collector))
        }

        private class AddressCollector(
            private val collector: FlowCollector<Unit>
        ) : FlowCollector<RegistrationSignal.Permissions> {
            override suspend fun emit(value: RegistrationSignal.Permissions) {
                collector.emit(Unit)
            }
        }
    }

    /**
     * Emits the Tab carried by each Ready signal. Consecutive equal tabs are still emitted,
     * because this is not a StateFlow.
     */
    private class StepIdFlowAdapter(private val flow: Flow<RegistrationSignal.Ready>) : Flow<Tab> {
        override suspend fun collect(collector: FlowCollector<Tab>) {
            flow.collect(StepIdCollector(collector))
        }

        private class StepIdCollector(
            private val collector: FlowCollector<Tab>
        ) : FlowCollector<RegistrationSignal.Ready> {
            override suspend fun emit(value: RegistrationSignal.Ready) {
                collector.emit(value.step)
            }
        }
    }

    /**
     * Emits the Tab carried by each Confirm signal, so readyFlow and confirmFlow deliver the same
     * type from different signals.
     */
    private class StepTypeFlowAdapter(private val flow: Flow<RegistrationSignal.Confirm>) : Flow<Tab> {
        override suspend fun collect(collector: FlowCollector<Tab>) {
            flow.collect(StepTypeCollector(collector))
        }

        private class StepTypeCollector(
            private val collector: FlowCollector<Tab>
        ) : FlowCollector<RegistrationSignal.Confirm> {
            override suspend fun emit(value: RegistrationSignal.Confirm) {
                collector.emit(value.step)
            }
        }
    }

    /**
     * Emits the text string of each Step signal.
     */
    private class TextFlowAdapter(private val flow: Flow<RegistrationSignal.Step>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            flow.collect(TextCollector(collector))
        }

        private class TextCollector(
            private val collector: FlowCollector<String>
        ) : FlowCollector<RegistrationSignal.Step> {
            override suspend fun emit(value: RegistrationSignal.Step) {
                collector.emit(value.text)
            }
        }
    }

    /**
     * Emits the Destination carried by each Error signal.
     */
    private class IconFlowAdapter(private val flow: Flow<RegistrationSignal.Error>) : Flow<Destination> {
        override suspend fun collect(collector: FlowCollector<Destination>) {
            flow.collect(IconCollector(collector))
        }

        private class IconCollector(
            private val collector: FlowCollector<Destination>
        ) : FlowCollector<RegistrationSignal.Error> {
            override suspend fun emit(value: RegistrationSignal.Error) {
                collector.emit(value.destination)
            }
        }
    }

    /**
     * Each exposed flow is a cold two-stage chain: a filter adapter wrapped by a map adapter.
     * Every collector of any of these flows subscribes to mutableSignaler separately. For example,
     * emitting one Details signal reaches all eight chains, but only the detailsFlow chain passes
     * it on, producing exactly one TextRef. A collector receives only the signals emitted while it
     * is subscribed, beyond whatever replay mutableSignaler was built with.
     */
    override val stepsOverviewFlow: Flow<TextRef> = PaymentMethodFlowAdapter(StepsOverviewFlowAdapter(mutableSignaler))
    override val detailsFlow: Flow<TextRef> = CardFlowAdapter(DetailsFlowAdapter(mutableSignaler))
    /**
     * Unit-valued flows act as plain event triggers for paymentsFlow and permissionsFlow.
     */
    override val paymentsFlow: Flow<Unit> = TermsFlowAdapter(PaymentsFlowAdapter(mutableSignaler))
    override val permissionsFlow: Flow<Unit> = AddressFlowAdapter(PermissionsFlowAdapter(mutableSignaler))
    /**
     * readyFlow and confirmFlow both yield Tab values, so collectors must tell them apart by which
     * flow they collect, not by the value.
     */
    override val readyFlow: Flow<Tab> = StepIdFlowAdapter(ReadyFlowAdapter(mutableSignaler))
    override val confirmFlow: Flow<Tab> = StepTypeFlowAdapter(ConfirmFlowAdapter(mutableSignaler))
    override val stepFlow: Flow<String> = TextFlowAdapter(StepFlowAdapter(mutableSignaler))
    override val errorFlow: Flow<Destination> = IconFlowAdapter(ErrorFlowAdapter(mutableSignaler))

    /**
     * viewModelScope is cancelled by the ViewModel framework, but the injected coroutineScope is
     * not, so it is cancelled here. Calling cancel() on its context cancels the Job it holds, or
     * does nothing if the context has no Job. Cancellation happens before super.onCleared(), so
     * coroutines in this scope stop no later than the framework's own cleanup.
     */
    override fun onCleared() {
        coroutineScope.coroutineContext.cancel()
        super.onCleared()
    }
}
