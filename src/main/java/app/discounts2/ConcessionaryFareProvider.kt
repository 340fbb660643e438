/*
 * Builds the user data stream by combining the present user profile with a one-off personal
 * discount request and a one-off bootstrap response. Failures of the discount request are logged
 * and treated as having no discounts. A missing bootstrap response leaves the fare null.
 * Otherwise, the bootstrap flags decide whether a fare with an empty discount list is still
 * offered.
 */
package app.discounts2

import kotlinx.coroutines.rx3.asFlow
import app.api.ApiService
import app.api.NetworkResult
import app.api.foldResult
import app.api.logFailure
import app.bootstrap.BootstrapRepository
import app.bootstrap.fetchBootstrapResponse
import app.common.navigation.flattenOptionalMaybe
import app.payment2.LanroDexFormatter
import app.userprofile.UserProfileRepository
import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse
import io.reactivex.rxjava3.core.Maybe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import logging.logError
import logging.logWarning
import text.ref.ErrorMessage

class ConcessionaryFareProvider(
    private val userProfileRepository: UserProfileRepository,
    private val bootstrapRepository: BootstrapRepository,
    private val iokiService: ApiService,
    private val lanroDexFormatter: LanroDexFormatter
) : ObserveUserDataAction {
    /**
     * combine emits only after each of the three flows has emitted once. Later profile emissions
     * reuse the single discount result and bootstrap response, so those requests are not repeated
     * within one collection.
     */
    override fun invoke(): Flow<UserData> =
        combine(
            userProfileRepository.observeProfile().flatMapMaybe { Maybe.fromOptional(it) }.asFlow(),
            // single-value flows that run their request once per collection
            flowOf(Unit).map {
                iokiService.getCreditBalance()
            },
            flowOf(Unit).map {
                bootstrapRepository.fetchBootstrapResponse()
            },
        ) { userProfile, result, response ->
            UserData(
                userProfile = userProfile,
                concessionaryFare = response?.createConcessionaryFare(result),
                permissionCenterEnabled = BootstrapFareFlags.isPermissionCenterEnabled(response)
            )
        }

    private fun ApiBootstrapResponse.createConcessionaryFare(
        result: NetworkResult<List<ApiPersonalDiscountResponse>>
    ) =
        loadAppliedDiscounts(result).let {
            val isFareEligible = BootstrapFareFlags.isFareEligible(this)
            val isFareActive = BootstrapFareFlags.isFareActive(this)
            val mailToAddress = BootstrapFareFlags.mailToAddress(this)
            // Any applied discount yields a fare, even when the mail address is null. With no
            // discounts, a fare is offered only if it is eligible, active and has an address; for
            // example, eligible and active but without an address gives null.
            when {
                it.isNotEmpty() -> ConcessionaryFare(it, mailToAddress)
                isFareEligible && isFareActive && mailToAddress != null ->
                    ConcessionaryFare(it, mailToAddress)
                else -> null
            }
        }

    /**
     * Every failure kind becomes an empty list after logging, so a failed request looks the same
     * as having no discounts.
     */
    private fun loadAppliedDiscounts(
        result: NetworkResult<List<ApiPersonalDiscountResponse>>
    ): List<ConcessionaryFare.AppliedDiscounts> =
        result.foldResult(
            { it },
            { logFailure(it) { "Can't get personal discounts" }; listOf() },
            { logWarning(it.error); listOf() },
            { logError(it.error); listOf() }
        )
            .let(lanroDexFormatter::formatLanroDex)
            .map {
                ConcessionaryFare.AppliedDiscounts(
                    title = it.first,
                    subtitle = it.second
                )
            }
}
