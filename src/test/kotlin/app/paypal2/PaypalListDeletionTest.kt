/*
 * Tests PaymentMethodsViewModel's delete path with three in-memory fakes: a one-item list, a
 * remover that records ids and answers with a refusal, and an add-screen action that must not be
 * used. The test collects the items and effects streams before deleting, so every emission is
 * recorded.
 */
package app.paypal2

import actions.GetAddPaymentMethodScreenAction
import app.connectivity.ActionOutcome
import app.destination.Destination
import app.dialog.PaymentError
import app.payment2.GetAddPaymentMethodScreenAction.PaymentMethodType
import app.payment4.PaymentMethod
import app.retry.Loaded
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import result.Result2
import text.ref.ErrorMessage

/**
 * The PayPal list's removal rule: an account leaves the list at once, and when the backend refuses the removal
 * the list gets it back and the refusal's message is shown.
 */
class PaypalListDeletionTest {
    /**
     * The only account in the list.
     */
    private val account = PaymentMethod.Paypal("paypal-1", "paypal …7777")
    private val refusal = ErrorMessage.of("The payment method is in use.")
    /**
     * Collects the ids the fake remover was asked to delete.
     */
    private val deleted = mutableListOf<String>()

    private val viewModel = PaymentMethodsViewModel(
        object : RemovePaymentMethodAction {
            // The Single succeeds with a known outcome instead of erroring; the view model is
            // expected to treat that as a refusal. fromCallable records the id only when the
            // Single is subscribed.
            override fun request(id: String): Single<*> = Single.fromCallable { deleted += id; ActionOutcome.known(refusal) }
        },
        object : GetAddPaymentMethodScreenAction {
            // Throws if it is called, so deleting must not open the add screen.
            override suspend fun fetchPaymentMethod(paymentMethodType: PaymentMethodType): Result2<Destination, ActionOutcome> =
                error("not opened here")
        },
        object : StreamPaymentMethodsAction {
            // Emits one Loaded list and then completes.
            override fun invoke(): Flow<*> = flowOf(Loaded(listOf(account)))
        },
    )

    @Test
    fun aRefusedRemovalGivesTheAccountBackAndShowsWhy() {
        val items = viewModel.items.test()
        val effects = viewModel.effects.test()

        // The delete should start the remover at once, since the id is checked right after.
        viewModel.onDeleteClicked(account.id)

        assertEquals(listOf(account.id), deleted)
        // The list starts with one account, drops to none before the answer arrives, and gets the
        // account back after the refusal.
        assertEquals(listOf(1, 0, 1), items.values().map { it.size })
        // The refusal's own message is shown once, as a dismissible error.
        assertEquals(listOf(PaymentError.Dismissible(refusal)), effects.values())
    }
}
