/*
 * Drives the payments step of a multi-step form by sharing one state flow and one signal flow with
 * the rest of the flow. When the state becomes Loading for the PAYMENTS step, it fetches the
 * payment method types. It then streams saved payments data into a Ready.Payments state. The
 * listener callbacks change the selected item, open an add-method screen, step back, or save the
 * selection and report the step complete. All of them run on the injected scope. Callbacks other
 * than onPause and onPaymentMethodTypeSelected expect the state to already be Ready with a
 * Payments step.
 */
package app.payment.selection

import app.onboarding2.GetPaymentMethodsAction
import app.onboarding2.StepsOverview
import app.onboarding2.PaymentsStore as StreamPaymentsDataAction
import app.payment.error.PaypalErrorCode
import app.payment.selection.StepType.PAYMENTS
import app.payment2.FormatPaymentMethodAction
import app.payment2.GetAddPaymentMethodScreenAction
import app.payment2.ExposedDropdownMenuColors as SavePreferredPaymentMethodAction
import app.payment4.PaymentMethod
import text.ref.ErrorMessage
import result.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import errors.ErrorCode
import registration.ErrorEvent
import registration.ErrorMessageEvent
import registration.FormPhase as FlowState
import registration.NavigateTo
import registration.StepIsCompleted
import registration.StepNavigateBack

class AddPaymentMethodPresenter(
  private val getAddPaymentMethodScreenAction: GetAddPaymentMethodScreenAction,
  private val savePreferredPaymentMethodAction: SavePreferredPaymentMethodAction,
  private val getPaymentMethodTypesAction: GetPaymentMethodsAction,
  private val streamPaymentsDataAction: StreamPaymentsDataAction,
  private val formatPaymentMethodAction: FormatPaymentMethodAction,
  private val mutableState: MutableStateFlow<FlowState>,
  private val mutableSignaler: MutableSharedFlow<Any>,
  private val coroutineScope: CoroutineScope,
) : TabNavigationListener {

  /**
   * Holds the single active payments-data collector so a later Loading emission can cancel and
   * replace it.
   */
  private var paymentsDataJob: Job? = null

  init {
    // Reacts to every Loading emission for PAYMENTS, including repeats, so each one triggers a
    // fresh fetch. On failure, only an error event is emitted and the state stays Loading.
    coroutineScope.launch {
      mutableState
        .filterIsInstance<FlowState.Loading>()
        .filter { it.stepsOverviewFlow == PAYMENTS }
        .collect { step ->
          when (val result = getPaymentMethodTypesAction.execute()) {
            is Result2.ApiFailure ->
              mutableSignaler.emit(
                ErrorEvent(PaypalErrorCode.UNKNOWN.message()),
              )
            is Result2.ApiSuccess ->
              loadPaymentMethodTypes(
                paymentMethodTypes = result.value,
                stepsOverview = step.stepsOverview,
              )
          }
        }
    }
  }

  /**
   * Turns the fetched types into Ready state once, then keeps the added and preferred methods in
   * sync with the stream.
   */
  private fun loadPaymentMethodTypes(
    paymentMethodTypes: List<PaymentMethod.PaymentType>,
    stepsOverview: StepsOverview,
  ) {
    // Each call cancels the previous collector before starting a new one, so repeated Loading
    // emissions keep a single collector on the scope.
    paymentsDataJob?.cancel()
    paymentsDataJob = coroutineScope.launch {
      // distinctUntilChanged drops repeated equal PaymentsData. collectLatest cancels an
      // unfinished update, such as a suspended emit, when a newer value arrives.
      streamPaymentsDataAction.savePaymentMethods(paymentMethodTypes)
        .distinctUntilChanged()
        .collectLatest { (added, preferred): StreamPaymentsDataAction.PaymentsData ->
          when (val state = mutableState.value) {
            // Data arriving before the form leaves Init is ignored rather than building a Ready
            // state.
            FlowState.Init -> return@collectLatest
            is FlowState.Loading ->
              mutableState.value =
                FlowState.Ready(
                  stepsOverview = stepsOverview,
                  step =
                    FlowState.Ready.Payments(
                      addedPaymentMethods = added,
                      allPaymentMethods = paymentMethodTypes,
                      selectedItem = preferred?.paymentMethodItem(),
                    ),
                )
            is FlowState.Ready -> {
              // Any other Ready step throws IllegalStateException, which ends this collector
              // coroutine.
              val step = state.step as? FlowState.Ready.Payments
                ?: error("Unexpected step: ${state.step}")

              // With 2 available types and 3 added methods, an error message is signalled, yet the
              // state below is still updated with all 3.
              if (added.size > step.allPaymentMethods.size) {
                mutableSignaler.emit(ErrorMessageEvent(ErrorMessage.fromCode(ErrorCode.P)))
              }

              // Each emission resets selectedItem to the stored preferred method, replacing any
              // choice made through setState.
              mutableState.value =
                state.copy(
                  step = step.copy(
                    addedPaymentMethods = added,
                    selectedItem = preferred?.paymentMethodItem(),
                  ),
                )
            }
          }
        }
    }
  }

  /**
   * Display name comes from the format action; the original method is kept for saving later.
   */
  private fun PaymentMethod.paymentMethodItem() = SelectableItem(
    name = formatPaymentMethodAction.execute(this),
    paymentMethod = this,
  )

  override fun onResume() {
    coroutineScope.launch {
      // Clears the selection on resume; a non-Ready state or non-Payments step throws inside the
      // launched coroutine.
      val state = mutableState.value as? FlowState.Ready
        ?: error("Unexpected state $mutableState}")
      val step = state.step as? FlowState.Ready.Payments
        ?: error("Unexpected step: ${state.step}")

      mutableState.value =
        state.copy(step = step.copy(selectedItem = null))
    }
  }

  override fun onPaymentMethodTypeSelected(type: GetAddPaymentMethodScreenAction.PaymentMethodType) {
    coroutineScope.launch {
      // Success navigates to the screen returned for the chosen type; failure only signals an
      // unknown error.
      when (val screen = getAddPaymentMethodScreenAction.execute(type)) {
        is Result2.ApiSuccess -> mutableSignaler.emit(NavigateTo(screen.value))
        is Result2.ApiFailure -> {
          mutableSignaler.emit(
            ErrorEvent(PaypalErrorCode.UNKNOWN.message()),
          )
        }
      }
    }
  }

  override fun onPause() {
    coroutineScope.launch {
      // Only signals a step back; the state is not touched.
      mutableSignaler.emit(StepNavigateBack(PAYMENTS))
    }
  }

  override fun onDestroy() {
    coroutineScope.launch {
      val state = mutableState.value as? FlowState.Ready
        ?: error("Unexpected state $mutableState}")
      val step = state.step as? FlowState.Ready.Payments
        ?: error("Unexpected step: ${state.step}")

      // Saves before signalling completion, passing null when nothing is selected.
      savePreferredPaymentMethodAction.execute(step.selectedItem?.paymentMethod)
      mutableSignaler.emit(StepIsCompleted(PAYMENTS))
    }
  }

  /**
   * Stores the user's pick as selectedItem under the same Ready and Payments requirement as
   * onResume.
   */
  override fun setState(paymentMethodItem: SelectableItem) {
    coroutineScope.launch {
      val state = mutableState.value as? FlowState.Ready
        ?: error("Unexpected state $mutableState}")
      val step = state.step as? FlowState.Ready.Payments
        ?: error("Unexpected step: ${state.step}")

      mutableState.value =
        state.copy(step = step.copy(selectedItem = paymentMethodItem))
    }
  }
}
