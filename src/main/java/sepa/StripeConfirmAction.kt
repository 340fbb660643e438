package sepa

import androidx.fragment.app.Fragment
import com.stripe.android.model.c_2
import app.stripe.StripeAdapter

class StripeConfirmAction(private val stripeAdapter: StripeAdapter) : MandateConfirmer {
  /**
   * Suspends until the adapter's confirm returns, and any exception it throws reaches the caller.
   */
  override suspend fun confirm(
    activity: Fragment,
    params: c_2,
  ) {
    stripeAdapter.confirm(activity, params)
  }
}
