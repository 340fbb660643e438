/*
 * Builds profile settings by running a fresh bootstrap fetch for each emission of the observed
 * user profile and merging the two. Bootstrap errors become product or connectivity outcomes, and
 * an absent profile becomes a product error. Otherwise the marketing and ride-update actions are
 * called and the privacy-gated fields are filled. Because the fetch and both actions run inside
 * map, every profile change triggers new calls to them.
 */
package app.settings.profile

import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.userprofile.UserProfileRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import optional.unwrapOrNull
import app.connectivity.ActionOutcome
import kotlinx.coroutines.rx3.asFlow
import result.Result2
import result.asSuccess

class ProfileSettingsSourceImpl(
    private val userProfileRepository: UserProfileRepository,
    private val bootstrapRepository: BootstrapRepository,
    private val isMarketingSupportedAction: IsMarketingSupportedAction,
    private val rideUpdatesEnabledAction: RideUpdatesEnabledAction
) : ProfileSettingsSource {

    override fun invoke(): Flow<Result2<ProfileSettingsSource.Data, ActionOutcome>> {
        // The Rx profile stream is bridged to a Flow, and map takes a suspending lambda, so each
        // element is emitted only after the fetch and actions finish.
        return userProfileRepository.observeUserProfile()
            .asFlow()
            .map { userProfile ->
                when (val bootstrapResult = bootstrapRepository.fetchBootstrap()) {
                    is BootstrapResult.BootstrapError -> when (bootstrapResult) {
                        is BootstrapResult.BootstrapError.Api -> when (val message = bootstrapResult.message) {
                            // An API error without a message falls back to the default product
                            // error, and one with a message carries it through.
                            null -> ActionOutcome.productError()
                            else -> ActionOutcome.productError(message)
                        }
                        is BootstrapResult.BootstrapError.Connectivity -> ActionOutcome.connectivity()
                        else -> ActionOutcome.productError()
                    }
                    is BootstrapResult.Success -> {
                        val bootstrap = bootstrapResult.bootstrap
                        // The profile arrives as an optional, and an empty one is reported as a
                        // product error rather than as partial data.
                        when (val profile = userProfile.unwrapOrNull()) {
                            null -> ActionOutcome.productError()
                            else -> {
                                val isMarketingSupported = isMarketingSupportedAction()
                                val rideUpdatesEnabled = rideUpdatesEnabledAction()
                                // With the provider's privacy feature off, tracking, newsletter
                                // and receipt are all null. With it on, a null stored tracking
                                // value counts as false, while newsletter and receipt keep their
                                // nullability.
                                val tracking = when (bootstrap.provider.features.privacy) {
                                    true -> profile.tracking == true
                                    false -> null
                                }
                                val newsletter = when (bootstrap.provider.features.privacy) {
                                    true -> profile.newsletter
                                    false -> null
                                }
                                val receipt = when (bootstrap.provider.features.privacy) {
                                    true -> profile.receipt
                                    false -> null
                                }
                                // A blank email address, whether empty or only spaces, is exposed
                                // as null.
                                ProfileSettingsSource.Data(
                                    privacyPolicyUrl = bootstrap.client.privacyPolicyUrl,
                                    userVersion = profile.version,
                                    userEmail = profile.emailAddress.takeIf { it.isNotBlank() },
                                    receipt = receipt,
                                    newsletter = newsletter,
                                    marketingEnabled = isMarketingSupported,
                                    tracking = tracking,
                                    rideUpdatesEnabled = rideUpdatesEnabled
                                ).asSuccess()
                            }
                        }
                    }
                }
            }
    }
}
