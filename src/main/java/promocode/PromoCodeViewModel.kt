/*
 * Drives the promo code screen. On creation it loads suggested codes into the state. A submitted
 * code is first validated synchronously and then redeemed in viewModelScope. Screen data goes
 * through the state flow, while one-off outcomes go to a shared flow of results that feeds both
 * the dismiss signal and the message-and-success pair. A successful redemption emits Success and
 * then reloads the suggestions, so isLoading becomes true again right afterwards.
 */
package promocode

import androidx.lifecycle.viewModelScope
import app.promocode.PersonalDiscountSource
import app.promocode.PromoCodeRedeemer
import app.promocode.PromoCodeValidator
import result.Result2
import app.retry.toLoggedState
import text.ref.ErrorMessage
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PromoCodeViewModel(
    promoCodeRedeemAction: PromoCodeRedeemer,
    promoCodeLoadAction: PersonalDiscountSource,
    getValidatedPromoCodeAction: PromoCodeValidator,
) : PromoCodeViewModelBase()
{
    private val redeemAction = promoCodeRedeemAction
    private val loadAction = promoCodeLoadAction
    private val validateAction = getValidatedPromoCodeAction

    private val mutableState = toLoggedState(PromoState(), viewModelScope, "PromoCode")
    override val state: StateFlow<PromoState> = mutableState
    /**
     * Has no replay. A result reaches dismissEvents only if it is being collected when emitted,
     * while resultState, started eagerly with a replay of one, keeps the latest pair for a
     * collector that arrives later.
     */
    private val events = MutableSharedFlow<PromoCodeResult>()
    override val dismissEvents = events.filterIsInstance<PromoCodeResult.Success>().map { Unit }

    // Pairs the message to show with whether the redemption succeeded
    override val resultState = events.map { result ->
        val message = when (result) {
            is PromoCodeResult.BootstrapFailure -> result.message
            PromoCodeResult.Success -> ErrorMessage.fromResource(R.string.promo_code_redeemed)
        }
        // Success gives (redeemed message, true), and a BootstrapFailure gives (its error message,
        // false).
        message to (result is PromoCodeResult.Success)
    }
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    init {
        loadInitialState()
    }

    private fun loadInitialState() {
        mutableState.value = mutableState.value.copy(isLoading = true,
            formError = null)

        viewModelScope.launch {
            val getResult = loadAction.load()

            when (getResult)
            {
                is Result2.ApiFailure -> {
                    mutableState.value = mutableState.value.copy(isLoading = false,
                        formError = null,
                        statusMessage = ErrorMessage.fromResource(R.string.promo_code_generic_failure))

                    // A load failure is reported twice: as a generic statusMessage in the state
                    // and as a one-off event carrying the error's own message.
                    events.emit(PromoCodeResult.BootstrapFailure(getResult.error.message))
                }
                is Result2.ApiSuccess -> {
                    val promoCodeList = getResult.value
                    // Puts statusMessage back to the default PromoState value, replacing any
                    // redeeming message. Converting to a set collapses duplicate suggestions.
                    mutableState.value = mutableState.value.copy(isLoading = false,
                        statusMessage = PromoState().statusMessage,
                        suggestedCodes = promoCodeList.toSet())
                }
            }
        }
    }

    private fun redeemPromoCode(code: String) {
        mutableState.value = mutableState.value.copy(isLoading = true,
            formError = null,
            statusMessage = ErrorMessage.fromResource(R.string.redeeming_promo_code))

        viewModelScope.launch {
            val redeemResult = redeemAction.redeem(code)

            when (redeemResult)
            {
                is Result2.ApiFailure -> {
                    // The field error shows the failure's own message, while statusMessage shows
                    // the generic failure text.
                    mutableState.value = mutableState.value.copy(isLoading = false,
                        statusMessage = ErrorMessage.fromResource(R.string.promo_code_generic_failure),
                        formError = redeemResult.error.message)
                }
                is Result2.ApiSuccess -> {
                    events.emit(PromoCodeResult.Success)
                    // Runs only after the Success event has been emitted.
                    loadInitialState()
                }
            }
        }
    }

    override fun clearFormError() {
        mutableState.value = mutableState.value.copy(formError = null)
    }

    override fun submitPromoCode( promoCode: PromoCode ) {
        // Validation runs on the caller's thread. Only a valid result starts a redemption, and the
        // value it carries is the code that gets redeemed.
        val validatedResult = validateAction.validate(promoCode)

        when (validatedResult)
        {
            is Result2.ApiFailure -> {
                mutableState.value = mutableState.value.copy(formError = validatedResult.error)
            }
            is Result2.ApiSuccess -> {
                redeemPromoCode(validatedResult.value)
            }
        }
    }
}
