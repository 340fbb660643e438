package sepa

import io.reactivex.rxjava3.kotlin.plusAssign
import com.jakewharton.rxrelay3.PublishRelay
import android.content.Intent
import text.ref.ErrorMessage
import texts.ErrorMessages

class SepaViewModelImpl(
  loadSepaAction: MandateFetcher,
  prepareSepaAction: SourceCreator,
  saveSepaAction: ActivityResultHandler,
  confirmSepaAction: MandateConfirmer,
) : SepaViewModel() {
  private val inputRelay: PublishRelay<AddSepaEffect> = PublishRelay.create()
  override val emailFlow =
    inputRelay
      .ofType(AddSepaEffect.RunBlockEffect::class.java)
      .map { it.block }

  override val ibanFlow =
    inputRelay
      .ofType(AddSepaEffect.ShowErrorEffect::class.java)
      .map { it.message }

  private val processor =
    createFlow(
      loadSepaAction = loadSepaAction,
      prepareSepaAction = prepareSepaAction,
      saveSepaAction = saveSepaAction,
      confirmSepaAction = confirmSepaAction,
      dispatchEffect = inputRelay::accept,
    )

  init {
    disposables().plusAssign(processor)
  }

  /**
   * True while nothing has loaded yet or while a form operation is running.
   */
  override val needsAttention =
    processor.state
      .map { it is FlowState.EmptyState || (it is FlowState.FormState && it.operation.isInProgress()) }
      .distinctUntilChanged()

  override val idleFlow =
    processor.state
      .map {
        // Submission is allowed only while idle with all three fields filled; whitespace-only
        // input counts as empty.
        it is FlowState.FormState &&
          it.operation == FormPhase.Idle &&
          it.name.isNotBlank() &&
          it.email.isNotBlank() &&
          it.iban.isNotBlank()
      }
      .distinctUntilChanged()

  override val hasIban =
    processor.state
      .map { it is FlowState.FormState && !it.operation.isInProgress() }
      .distinctUntilChanged()

  /**
   * Only form states pass, so the empty state never reaches these streams.
   */
  private fun savedStateSource() =
    processor.state.ofType(FlowState.FormState::class.java)

  /**
   * Deduplicating before the filter makes Saved emit once per entry into that phase, not on each
   * later state that stays Saved.
   */
  override val savedFlow =
    savedStateSource()
      .map { it.operation }
      .distinctUntilChanged()
      .filter { it == FormPhase.Saved }
      .map { Unit }

  /**
   * Each first value is taken from the first form state; if the state stream completes before any
   * form state, these emit an error.
   */
  override val firstError =
    savedStateSource()
      .map { ErrorMessage.fromResource(ErrorMessages.companyMessage, it.company) }
      .distinctUntilChanged()
      .firstOrError()

  override val firstName =
    savedStateSource()
      .map { it.name }
      .distinctUntilChanged()
      .firstOrError()

  override val firstEmail =
    savedStateSource()
      .map { it.email }
      .distinctUntilChanged()
      .firstOrError()

  override val firstIban =
    savedStateSource()
      .map { it.iban }
      .distinctUntilChanged()
      .firstOrError()

  override fun submitName(name: String) {
    processor.input().accept(FlowChange.Name(name))
  }

  override fun submitEmail(email: String) {
    processor.input().accept(FlowChange.Email(email))
  }

  override fun submitIban(iban: String) {
    // Keep only letters and digits
    val cleanIban =
      iban
        .filterNot { !it.isLetterOrDigit() }
    // For example, "DE89 3704-0044" is sent as "DE8937040044".
    processor.input().accept(FlowChange.Iban(cleanIban))
  }

  override fun prepareSepa() {
    processor.input().accept(FlowChange.PrepareSepa)
  }

  override fun saveSepa(
    requestCode: Int,
    data: Intent?,
  ) {
    processor.input().accept(FlowChange.SaveSepa(requestCode, data))
  }
}
