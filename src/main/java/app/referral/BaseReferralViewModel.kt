package app.referral

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.Flow
import referral.ReferralData
import referral.ShareAppData

/**
 * The referrals screen's view model as ReferralsFragment reads it; ReferralViewModel fills it from the referrals
 * store. The screen's names are the store's streams: the redeem effects are the store's events.
 */
abstract class BaseReferralViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    /** Disposed when the view model is cleared. */
    protected fun disposables(): CompositeDisposable = disposables

    abstract val isLoading: Flow<Boolean>
    internal abstract val inviteShare: Flow<ReferralData>
    internal abstract val noInvitesShare: Flow<ShareAppData>
    abstract val isAvailable: Flow<Boolean>
    abstract val isInputEnabled: Flow<Boolean>
    abstract val isSubmitEnabled: Flow<Boolean>
    abstract val isFailed: Flow<Boolean>
    abstract val isInvalidCode: Flow<Boolean>
    abstract val shareClicks: Flow<Unit>
    abstract val copyClicks: Flow<Unit>

    abstract fun submitCode(code: String)
    abstract fun showLoading()
    abstract fun reset()

    val progressVisible: Flow<Boolean> get() = isLoading
    internal val referralData: Flow<ReferralData> get() = inviteShare
    internal val shareAppData: Flow<ShareAppData> get() = noInvitesShare
    val redeemCardVisible: Flow<Boolean> get() = isAvailable
    val redeemInputEnabled: Flow<Boolean> get() = isInputEnabled
    val redeemButtonEnabled: Flow<Boolean> get() = isSubmitEnabled
    val retrySnackbarVisible: Flow<Boolean> get() = isFailed
    val invalidCodeError: Flow<Boolean> get() = isInvalidCode

    /** The store's event after a redeemed code. */
    val redeemSucceeded: Flow<Unit> get() = copyClicks

    /** The store's event after a redeem that failed for another reason than the code. */
    val codeCopied: Flow<Unit> get() = shareClicks

    fun onCodeChanged(code: String) = submitCode(code)
    fun onRedeemClicked() = showLoading()
    fun onRetryClicked() = reset()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
