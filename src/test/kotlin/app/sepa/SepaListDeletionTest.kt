package app.sepa

import app.connectivity.ActionOutcome
import app.destination.Destination
import app.payment2.GetAddPaymentMethodScreenAction
import app.payment4.PaymentMethod
import app.payment4.PaymentServiceProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import result.Result2
import text.ref.ErrorMessage
import ui.PaymentError

/**
 * The SEPA list's deletion rule: a debit leaves the list at once, and when the backend refuses the deletion the
 * list gets it back and the refusal's message is shown.
 */
class SepaListDeletionTest {
    private val debit = PaymentMethod.SepaDebit("pm_sepa_debit_3000", "DE89 …3000", PaymentServiceProvider.Stripe, null)
    private val refusal = ErrorMessage.of("The payment method is in use.")
    private val deleted = mutableListOf<String>()

    private val viewModel = SepaPaymentViewModel(
        object : PaymentMethodFormatter {
            override fun loadSepas(): Observable<SepaLoadResult> =
                Observable.just(SepaLoadResult.SuccessState("user-1", null, listOf(debit)))

            override fun deleteSepa(paymentMethodId: String): Single<Result2<Unit, ActionOutcome>> =
                Single.fromCallable { deleted += paymentMethodId; ActionOutcome.known(refusal) }

            override fun formatPaymentMethod(paymentMethod: PaymentMethod.SepaDebit) = ErrorMessage.of(paymentMethod.title)
        },
        object : GetAddPaymentMethodScreenAction {
            override suspend fun fetchPaymentMethod(
                paymentMethodType: GetAddPaymentMethodScreenAction.PaymentMethodType,
            ): Result2<Destination, ActionOutcome> = error("not opened here")
        },
    )

    @Test
    fun aRefusedDeletionGivesTheDebitBackAndShowsWhy() {
        val rows = viewModel.items().test()
        val errors = viewModel.loadErrors().test()
        viewModel.deleteRequests().subscribe { it.callback() }

        // A Stripe debit with neither a mandate URL nor a support address has one action: deleting it.
        rows.values().last().single().onActionClicked()

        assertEquals(listOf(debit.id), deleted)
        assertEquals(listOf(1, 0, 1), rows.values().map { it.size })
        assertEquals(listOf(PaymentError.ItemRow(refusal)), errors.values())
    }
}
