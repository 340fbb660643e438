package app.registration2

import kotlinx.coroutines.rx3.asFlow
import io.reactivex.rxjava3.kotlin.plusAssign
import app.format.DateFormatter
import form.GetNotificationsAction
import form.SubmitFormAction
import knot.Store
import optional.toOptionalNullable
import text.ref.ErrorMessage
import java.util.Locale
import java.util.Optional

class FormPresenter(
  private val redirection: RedirectTarget,
  loadInitialDataAction: GetNotificationsAction,
  submitFormAction: SubmitFormAction,
  private val timeFormatter: DateFormatter,
  locale: Locale,
) : BaseViewModel() {
  /**
   * Shared with the store so its news can be turned into messages; both sides must use this same
   * relay.
   */
  private val actionRelay: com.jakewharton.rxrelay3.PublishRelay<FormNews> = com.jakewharton.rxrelay3.PublishRelay.create()
  private val store: Store<RegistrationState, FormEvent2> = buildFlow(
    redirection,
    loadInitialDataAction,
    submitFormAction,
    timeFormatter,
    actionRelay,
    locale
  )

  init {
    // Register the store with the view model's disposables.
    disposables.plusAssign(store)
  }

  override val messages: io.reactivex.rxjava3.core.Observable<ErrorMessage>
    get() = actionRelay.map { it.message }

  override val loadedModel: kotlinx.coroutines.flow.Flow<RegistrationState>
    get() = store.state.asFlow()

  /**
   * Emits only for Done states, mapping a null destination to an empty Optional; H() is applied
   * last to the mapped stream.
   */
  override val submitUrl: io.reactivex.rxjava3.core.Single<Optional<String>>
    get() = store.state
      .ofType(RegistrationState.Done::class.java)
      .map { it.destination.toOptionalNullable() }
      .firstOrError()

  /**
   * Each view callback only forwards an event to the store input; state changes come back through
   * store.state.
   */
  override fun onValueChanged(valueChange: FieldChange) {
    store.input.accept(FormEvent2.ChangeValue(valueChange))
  }

  override fun onContinueClicked() {
    store.input.accept(FormEvent2.ContinueClicked)
  }

  override fun onStart() {
    store.input.accept(FormEvent2.Start)
  }
}
