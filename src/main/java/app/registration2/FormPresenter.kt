package app.registration2

import app.format.DateFormatter
import form.GetNotificationsAction
import form.SubmitFormAction
import mvi.Store
import optional.toOptionalNullable
import text.ErrorMessage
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
  private val actionRelay: Hh.b_2<FormNews> = Hh.b_2.E0()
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
    Fh.a_2.a(disposables, store)
  }

  override val messages: gh.o_2<ErrorMessage>
    get() = actionRelay.U { it.message }

  override val loadedModel: Uh.g_2<RegistrationState>
    get() = Zh.h_2.b(store.state)

  /**
   * Emits only for Done states, mapping a null destination to an empty Optional; H() is applied
   * last to the mapped stream.
   */
  override val submitUrl: gh.u_2<Optional<String>>
    get() = store.state
      .a0(RegistrationState.Done::class.java)
      .U { it.destination.toOptionalNullable() }
      .H()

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
