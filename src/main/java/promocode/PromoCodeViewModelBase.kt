package promocode

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import text.ref.ErrorMessage

/** The promo code screens' view model: the form's state, the result of each redemption and the signal to close. */
abstract class PromoCodeViewModelBase : ViewModel() {
    abstract val state: StateFlow<PromoState>

    /** Emits once a code was redeemed. */
    abstract val dismissEvents: Flow<Unit>

    /** The message of each result, and whether the code was redeemed. */
    abstract val resultState: Flow<Pair<ErrorMessage, Boolean>>

    abstract fun clearFormError()

    abstract fun submitPromoCode(promoCode: PromoCode)
}
