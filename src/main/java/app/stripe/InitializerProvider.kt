package app.stripe

import com.stripe.android.Stripe
import result.Result2

/** Hands out the configured Stripe instance, or why there is none. */
interface InitializerProvider {
    suspend fun getStripeAction(): Result2<Stripe, StripeError>
}
