/*
 * Sealed set of SEPA list actions. Each request (load, delete, open add screen) nests its outcome
 * actions inside it for naming only. Those outcomes still extend SepaListAction directly, not the
 * request type, so a `when` over SepaListAction must cover each one separately.
 */
package app.sepa

import app.destination.Destination
import app.payment4.PaymentMethod
import text.ref.ErrorMessage

internal sealed class SepaListAction {

    data object Load : SepaListAction() {
        data object LoadFailure : SepaListAction()

        data class LoadSuccess(val value: SepaLoadResult.SuccessState) : SepaListAction()
    }

    data class Delete(val sepa: PaymentMethod.SepaDebit) : SepaListAction() {

        data object DeleteSuccess : SepaListAction()

        /**
         * Carries the failed item along with a nullable error message, so the item is kept when no
         * message is given.
         */
        data class DeleteFailure(val error: ErrorMessage?, val sepa: PaymentMethod.SepaDebit) :
            SepaListAction()
    }

    data object OpenAddSepaScreen : SepaListAction() {

        data object OpenAddSepaScreenError : SepaListAction()

        data class OpenScreen(val destination: Destination) : SepaListAction()
    }
}
