/*
 * Hands the fragment and prepared setup intent params straight to
 * StripeAdapter.confirmStripeIntent, adding no handling of its own.
 */
package sepa

import androidx.fragment.app.Fragment
import com.stripe.android.model.ConfirmSetupIntentParams
import app.stripe.StripeAdapter

class StripeConfirmAction(private val stripeAdapter: StripeAdapter) : MandateConfirmer {
  override suspend fun confirm(
    activity: Fragment,
    params: ConfirmSetupIntentParams,
  ) {
    stripeAdapter.confirmStripeIntent(activity, params)
  }
}
