/*
 * Turns the referral screen's state into flows for the UI, all derived from one store built by
 * referrals from the initial-data provider and code redeemer. Each flag projects store.state, a
 * stream of ReferralState, and distinctUntilChanged drops repeated values so collectors only see
 * real changes. The share flows build ReferralData or ShareAppData from Ready states, filling
 * message templates with the code, product name and product URL. shareClicks and copyClicks pick
 * click events out of intents, while the three methods send ReferralChange actions back into the
 * store.
 */
package app.referral

import app.common.navigation.flatMapNullableMaybe
import app.config.AppLink
import app.referral.ShareCodeState.ShareCodeStatus
import app.referral2.InitialReferralDataProvider
import app.referral2.ReferralCodeRedeemer2
import binding.toFlow
import kotlinx.coroutines.flow.Flow
import referral.ReferralData
import referral.ShareAppData
import relay.ActionRelay
import text.ref.ErrorMessage

class ReferralViewModel(
    appName: String,
    getInitialReferralDataAction: InitialReferralDataProvider,
    redeemReferralCodeAction: ReferralCodeRedeemer2,
    appLink: AppLink,
) : BaseReferralViewModel() {

    /**
     * Receives the events the store passes to its callback.
     */
    private val intents = ActionRelay.create()
    private val store = referrals(appName, getInitialReferralDataAction, redeemReferralCodeAction) { intents.accept(it) }

    init {
        // The store is added to disposables() so it is disposed together with the view model's
        // other subscriptions.
        disposables().add(store)
    }

    /**
     * Only Loading counts, so Initial, Ready and Failure all map to false.
     */
    override val isLoading = store.state
        .map { it == ReferralState.Loading }
        .distinctUntilChanged()
        .toFlow()

    // Only emits while the user still has invites to hand out.
    override val inviteShare = store.state
        .ofType(ReferralState.Ready::class.java)
        .flatMapNullableMaybe { ready ->
            (ready.refer as? InviteState.HasInvites)?.let { referral ->
                ReferralData(
                    description = referral.description,
                    invitationsLeft = referral.invitesLeft,
                    code = referral.code,
                    message = ErrorMessage
                        .format(ReferralStrings.inviteShareMessage, referral.code, ready.productName, appLink.productUrl)
                )
            }
        }
        .distinctUntilChanged()
        .toFlow()

    /**
     * Emits only for Ready states whose refer is NoInvites, so inviteShare and this flow cover the
     * two invite cases.
     */
    override val noInvitesShare = store.state
        .ofType(ReferralState.Ready::class.java)
        .filter { it.refer is InviteState.NoInvites }
        .map {
            ShareAppData(
                description = ErrorMessage.fromResource(ReferralStrings.noInvitesDescription),
                message = ErrorMessage.format(ReferralStrings.noInvitesShareMessage, it.productName, appLink.productUrl)
            )
        }
        .distinctUntilChanged()
        .toFlow()

    /**
     * A non-Ready state casts to null, and null is not Available, so this stays false until a
     * Ready state arrives with an Available redeem part.
     */
    override val isAvailable = store.state
        .map { (it as? ReferralState.Ready)?.redeem is ShareCodeState.Available }
        .distinctUntilChanged()
        .toFlow()

    override val isInputEnabled = store.state
        .map {
            // Input stays editable after InvalidCode so the user can correct the code, but it is
            // locked while Redeeming.
            it is ReferralState.Ready
                    && it.redeem is ShareCodeState.Available
                    && (it.redeem.status == ShareCodeStatus.Idle || it.redeem.status == ShareCodeStatus.InvalidCode)
        }.distinctUntilChanged().toFlow()

    override val isSubmitEnabled = store.state
        .map {
            // Stricter than isInputEnabled: InvalidCode also disables submit, and a blank code
            // such as "  " fails isNotBlank.
            it is ReferralState.Ready
                    && it.redeem is ShareCodeState.Available
                    && it.redeem.status == ShareCodeStatus.Idle
                    && it.redeem.enteredCode.isNotBlank()
        }.distinctUntilChanged().toFlow()

    override val isFailed = store.state
        .map { it is ReferralState.Failure }
        .distinctUntilChanged()
        .toFlow()

    override val isInvalidCode = store.state
        .map {
            it is ReferralState.Ready
                    && it.redeem is ShareCodeState.Available
                    && it.redeem.status == ShareCodeStatus.InvalidCode
        }
        .distinctUntilChanged()
        .toFlow()

    /**
     * map { } discards the event object and emits Unit once per click.
     */
    override val shareClicks: Flow<Unit> = intents
        .ofType(ReferralEvent.ShareClick::class.java)
        .map { }
        .toFlow()

    override val copyClicks: Flow<Unit> = intents
        .ofType(ReferralEvent.CopyClick::class.java)
        .map { }
        .toFlow()

    override fun submitCode(code: String) {
        // A typed " AB12 " reaches the store as "AB12". Whitespace-only input becomes an empty
        // string, which keeps isSubmitEnabled false.
        store.actions().accept(ReferralChange.EnteredCode(code.trim()))
    }

    override fun showLoading() {
        store.actions().accept(ReferralChange.Redeem)
    }

    override fun reset() {
        // Sends LoadInitialData, asking the store to load the referral data again.
        store.actions().accept(ReferralChange.LoadInitialData)
    }
}
