package app.sepa

import app.destination.Destination
import app.payment4.PaymentMethod
import text.ref.ErrorMessage

/**
 * Actions for the SEPA list; nested results are siblings of their trigger, not subtypes of it.
 */
internal sealed class SepaListAction {

    data object Load : SepaListAction() {
        data object Failure : SepaListAction()

        data class Success(val value: SepaLoadResult.SuccessState) : SepaListAction()
    }

    data class Delete(val sepa: PaymentMethod.SepaDebit) : SepaListAction() {

        data object Success : SepaListAction()

        /**
         * Keeps the mandate so the failed deletion can be traced back to it; error may be null.
         */
        data class Failure(val error: ErrorMessage?, val sepa: PaymentMethod.SepaDebit) :
            SepaListAction()
    }

    data object OpenAddSepaScreen : SepaListAction() {

        data object Error : SepaListAction()

        data class Screen(val destination: Destination) : SepaListAction()
    }
}
