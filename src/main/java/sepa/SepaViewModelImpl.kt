/*
 * Drives the form screen: the processor from createFlow holds the form state, and each change
 * method feeds it a FlowChange. Effects come back through inputRelay and are split by type. The
 * other streams map processor.state to flags or field values, with distinctUntilChanged so
 * observers see only changes.
 */
package sepa

import io.reactivex.rxjava3.kotlin.plusAssign
import com.jakewharton.rxrelay3.PublishRelay
import android.content.Intent
import text.ref.ErrorMessage
import texts.ErrorMessages
import de.halfbit.knot3.input
import sepa.AddSepaState as FlowState

class SepaViewModelImpl(
  loadSepaAction: MandateFetcher,
  prepareSepaAction: SourceCreator,
  saveSepaAction: ActivityResultHandler,
  confirmSepaAction: MandateConfirmer,
) : SepaViewModel() {
  private val inputRelay: PublishRelay<AddSepaEffect> = PublishRelay.create()
  override val confirmingState =
    inputRelay
      .ofType(AddSepaEffect.RunBlockEffect::class.java)
      .map { it.block }

  override val errorMessage =
    inputRelay
      .ofType(AddSepaEffect.ShowErrorEffect::class.java)
      .map { it.message }

  /**
   * Must stay above every property that reads processor.state, since Kotlin runs initializers in
   * declaration order.
   */
  private val processor =
    createFlow(
      getMandateStatus = loadSepaAction,
      handlePrepareSepa = prepareSepaAction,
      handleSaveSepa = saveSepaAction,
      handleConfirm = confirmSepaAction,
      api = inputRelay,
    )

  init {
    // Adds the processor to disposables so its work ends when they are disposed.
    disposables.plusAssign(processor)
  }

  override val paymentMethods =
    processor.state
      .map { it is FlowState.EmptyState || (it is FlowState.FormState && isInProgress(it.operation)) }
      .distinctUntilChanged()

  override val result =
    processor.state
      .map {
        // True only for an idle form with all three fields non-blank; name "A", email " " and iban
        // "X" give false.
        it is FlowState.FormState &&
          it.operation == FormPhase.Idle &&
          it.name.isNotBlank() &&
          it.email.isNotBlank() &&
          it.iban.isNotBlank()
      }
      .distinctUntilChanged()

  override val loading =
    processor.state
      .map { it is FlowState.FormState && !isInProgress(it.operation) }
      .distinctUntilChanged()

  private fun savedStateSource() =
    processor.state.ofType(FlowState.FormState::class.java)

  /**
   * distinctUntilChanged comes before the filter so Unit fires once per move into Saved, not for
   * each later state still Saved.
   */
  override val savingState =
    savedStateSource()
      .map { it.operation }
      .distinctUntilChanged()
      .filter { it == FormPhase.Saved }
      .map { Unit }

  /**
   * This and the next three streams emit one value from the first FormState, then complete, so
   * later edits never reach them.
   */
  override val redirectUrl =
    savedStateSource()
      .map { ErrorMessage.fromResource(ErrorMessages.companyMessage, it.company) }
      .distinctUntilChanged()
      .firstOrError()

  override val snackbar =
    savedStateSource()
      .map { it.name }
      .distinctUntilChanged()
      .firstOrError()

  override val emailText =
    savedStateSource()
      .map { it.email }
      .distinctUntilChanged()
      .firstOrError()

  override val cancelled =
    savedStateSource()
      .map { it.iban }
      .distinctUntilChanged()
      .firstOrError()

  override fun onNameChanged(name: String) {
    processor.input().accept(FlowChange.Name(name))
  }

  override fun clientSecret(email: String) {
    processor.input().accept(FlowChange.Email(email))
  }

  override fun onIbanChanged(iban: String) {
    // Keep only letters and digits
    val cleanIban =
      iban
        .filterNot { !it.isLetterOrDigit() }
    processor.input().accept(FlowChange.Iban(cleanIban))
  }

  override fun dismiss() {
    processor.input().accept(FlowChange.PrepareSepa)
  }

  override fun onActivityResult(
    requestCode: Int,
    data: Intent?,
  ) {
    processor.input().accept(FlowChange.SaveSepa(requestCode, data))
  }
}
