/*
 * Works out the tracking subscription status from two sources: a one-shot bootstrap fetch on the
 * IO dispatcher that yields the privacy feature flag, and the stream of user profiles that yields
 * the user's tracking choice. combineLatest emits a new status on each profile change once the
 * flag has arrived, and CombineFunction maps each pair.
 */
package di.analytics

import app.bootstrap.BootstrapRepository
import app.bootstrap.fetchBootstrapResponse
import app.userprofile.UserProfile
import app.userprofile.UserProfileRepository
import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle
import optional.isAbsent
import optional.unwrapOrNull

class BootstrapTrackingConfiguration(
    private val bootstrapRepository: BootstrapRepository,
    private val userProfileRepository: UserProfileRepository,
) : ConfigProvider {
    override fun provide(): Observable<SubscriptionStatus> {
        // A missing response, or a null anywhere along the provider, features, privacy chain,
        // counts as the feature being off.
        val featureEnabled = rxSingle(Dispatchers.IO) {
            val response: ApiBootstrapResponse? = bootstrapRepository.fetchBootstrapResponse()
            response
                ?.provider
                ?.features
                ?.privacy ?: false
        }.toObservable()
        return Observable.combineLatest(
            featureEnabled,
            userProfileRepository.observeUserProfile()
                .map { optional -> optional.map(UserProfile::tracking) },
            CombineFunction()
        )
    }

    private class CombineFunction : BiFunction<Boolean, Optional<Boolean>, SubscriptionStatus> {
        override fun apply(
            t1: Boolean,
            t2: Optional<Boolean>
        ): SubscriptionStatus {
            @Suppress("SimplifyBooleanWithConstants")
            return when {
                // For example, (true, empty) is DecisionPending and (true, Optional.of(true)) is
                // Active. (false, anything) and (true, Optional.of(false)) fall through to
                // Inactive.
                t1 == true && t2.isAbsent -> SubscriptionStatus.DecisionPending
                t1 == true && t2.unwrapOrNull() == true -> SubscriptionStatus.Active
                else -> SubscriptionStatus.Inactive
            }
        }
    }
}
