/*
 * Bridges the UI and a Knot store built by buildFlow. UI callbacks become FormEvent2 inputs, and
 * state is exposed as a coroutine Flow. A publish relay shared with the flow carries FormNews,
 * whose messages become error events. Navigation waits for the first Done state.
 */
package app.registration2

import kotlinx.coroutines.rx3.asFlow
import io.reactivex.rxjava3.kotlin.plusAssign
import app.format.DateFormatter
import form.GetNotificationsAction
import form.SubmitFormAction
import de.halfbit.knot3.Knot as Store
import de.halfbit.knot3.input
import app.destination.Destination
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
   * Handed to buildFlow so the flow can push news; it is a hot relay, so news emitted with no
   * subscriber is lost.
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

  override fun getErrorEvents(): io.reactivex.rxjava3.core.Observable<ErrorMessage> =
    actionRelay.map { it.message }

  override fun getState(): kotlinx.coroutines.flow.Flow<RegistrationState> =
    store.state.asFlow()

  /**
   * Emits once, on the first Done state, wrapping its nullable destination in Optional; errors if
   * the state stream completes before any Done.
   */
  override fun getNavigationEvents(): io.reactivex.rxjava3.core.Single<Optional<Destination>> =
    store.state
      .ofType(RegistrationState.Done::class.java)
      .map { it.destination.toOptionalNullable() }
      .firstOrError()

  override fun onFieldChanged(valueChange: FieldChange) {
    store.input.accept(FormEvent2.ChangeValue(valueChange))
  }

  override fun onContinueClicked() {
    store.input.accept(FormEvent2.ContinueClicked)
  }

  override fun loadRegistration() {
    store.input.accept(FormEvent2.Start)
  }
}
