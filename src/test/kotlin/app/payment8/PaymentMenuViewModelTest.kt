package app.payment8

import app.connectivity.ActionOutcome
import app.payment2.GetPaymentMenuItemsAction
import app.payment2.LocaleFactory
import app.payment2.PaymentItems.CardsItem
import app.payment2.PaymentItems.Data
import app.payment8.error.PaymentError
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import result.Result2
import java.util.Locale

/**
 * The payment menu's load rules: a refresh while a refresh runs starts no second fetch, and a failed
 * load shows its error and empties the list until a retry loads again.
 */
class PaymentMenuViewModelTest {
    private val cardsOnly = Data(null, CardsItem, null, null, null, null)

    private class Items : GetPaymentMenuItemsAction {
        val answers = mutableListOf<CompletableDeferred<Result2<Data, ActionOutcome>>>()

        override suspend fun fetchItems(): Result2<Data, ActionOutcome> =
            CompletableDeferred<Result2<Data, ActionOutcome>>().also { answers += it }.await()
    }

    private val money = LocaleFactory.newInstance(Locale.GERMANY)

    @Test
    fun refreshWhileLoadingFetchesOnce() {
        val items = Items()
        val viewModel = PaymentMenuViewModel(items, money)
        val loading = viewModel.observeLoading().test()
        items.answers[0].complete(Result2.ApiSuccess(cardsOnly))
        assertEquals(PaymentOptionEvent.GoToCards, viewModel.observeItems().blockingFirst().cardsItem!!.onClickEvent)

        // Once loaded, a refresh loads again while the rows stay; a second one meanwhile starts no second fetch.
        viewModel.refresh()
        viewModel.refresh()
        assertEquals(2, items.answers.size)
        items.answers[1].complete(Result2.ApiSuccess(cardsOnly))
        assertEquals(listOf(true, false, true, false), loading.values())
    }

    @Test
    fun failedLoadShowsItsErrorUntilRetried() = runBlocking {
        val items = Items()
        val viewModel = PaymentMenuViewModel(items, money)
        val errors = viewModel.observeCardEvents().test()
        val shown = viewModel.observeItems().test()

        items.answers[0].complete(ActionOutcome.connectivity())
        assertEquals(listOf(PaymentError.Api(ActionOutcome.Connectivity.message)), errors.values())
        assertTrue(shown.values().last() == PaymentItems())

        viewModel.handleClick(PaymentOptionEvent.Retry)
        assertEquals(2, items.answers.size)
        items.answers[1].complete(Result2.ApiSuccess(cardsOnly))
        assertTrue(shown.values().last().cardsItem != null)
    }
}
