package sepa

import android.content.Intent
import androidx.fragment.app.Fragment
import app.base.viewmodel.ScreenBase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import text.ref.ErrorMessage

/**
 * Abstract state of the SEPA screen: observable holders for loading, errors, results and
 * redirects, plus the screen's inputs.
 */
abstract class SepaViewModel : ScreenBase() {

    /** Errors to show in a dialog. */
    abstract val errorMessage: Observable<ErrorMessage>

    /** Whether the fields take input (no operation running). */
    abstract val loading: Observable<Boolean>

    /** The e-mail the form starts with. */
    abstract val emailText: Single<String>

    /** The name the form starts with. */
    abstract val snackbar: Single<String>

    /** The mandate text, with the operator's name. */
    abstract val redirectUrl: Single<ErrorMessage>

    /** Whether the form can be submitted. */
    abstract val result: Observable<Boolean>

    /** The IBAN the form starts with. */
    abstract val cancelled: Single<String>

    /** The mandate's confirmation, run with the screen. */
    abstract val confirmingState: Observable<suspend Fragment.() -> Unit>

    /** The debit was saved. */
    abstract val savingState: Observable<Unit>

    /** Whether the progress bar shows. */
    abstract val paymentMethods: Observable<Boolean>

    abstract fun onNameChanged(name: String)

    abstract fun clientSecret(email: String)

    abstract fun onIbanChanged(iban: String)

    /** Submits the form. */
    abstract fun dismiss()

    /**
     * Receives the result code and data intent of a finished activity.
     */
    abstract fun onActivityResult(requestCode: Int, data: Intent?)
}
