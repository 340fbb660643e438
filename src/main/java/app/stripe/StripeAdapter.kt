package app.stripe

import android.content.Intent
import androidx.fragment.app.Fragment
import com.stripe.android.model.ConfirmSetupIntentParams
import result.Result2

/** Confirms Stripe intents from a screen and reads Stripe's results back from the activity result. */
interface StripeAdapter {
    suspend fun confirmPaymentMethod(activity: Fragment, clientSecret: String, paymentMethodId: String)

    suspend fun confirmStripeIntent(activity: Fragment, confirmSepaPaymentMethodParams: ConfirmSetupIntentParams)

    suspend fun awaitActivityResult(requestCode: Int, data: Intent?): Result2<PaymentResult, StripeError>

    suspend fun awaitNextActionResult(requestCode: Int, data: Intent?): Result2<SetupResult, StripeError>
}
