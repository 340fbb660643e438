package app.creditcards

import app.connectivity.ActionOutcome
import app.retry.LoadState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import result.Result2

/** The card list's data: the user's saved cards, and removing one. */
interface CardListActions {
    val paymentMethods: Observable<LoadState>

    fun removePaymentMethod(paymentMethodId: String): Single<Result2<Unit, ActionOutcome>>
}
