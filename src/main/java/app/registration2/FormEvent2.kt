/*
 * Sealed events fed into the registration store: user actions, loaded data, submit outcome and
 * failures.
 */
package app.registration2

import selvatec.form.InitialData
import text.ref.ErrorMessage

/** Input events to the Store. */
sealed class FormEvent2 {
  /**
   * Sent by FormPresenter.loadRegistration; ContinueClicked below comes from onContinueClicked.
   */
  data object Start : FormEvent2()
  data object ContinueClicked : FormEvent2()
  data class SubmitSuccess(val redirectUrl: String?) : FormEvent2()
  data class InitialDataLoaded(val initialData: InitialData) : FormEvent2()
  data class Failure(val message: ErrorMessage) : FormEvent2()
  data class ChangeValue(val valueChange: FieldChange) : FormEvent2()
}
