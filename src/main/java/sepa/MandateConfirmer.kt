package sepa

import androidx.fragment.app.Fragment
import com.stripe.android.model.ConfirmSetupIntentParams

/** Confirms the SEPA mandate (a Stripe setup intent) from the given screen. */
interface MandateConfirmer {
    suspend fun confirm(activity: Fragment, params: ConfirmSetupIntentParams)
}
