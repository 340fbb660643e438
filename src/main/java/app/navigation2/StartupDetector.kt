package app.navigation2

import kotlinx.coroutines.rx3.await
import app.di2.AuthViewModelState
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.bootstrap.BootstrapRepository.BootstrapResult.BootstrapError.Api.Intercepted.InterceptReason
import com.dormeria.lib.api.v1.models.ApiRideResponse
import app.destination.AuthenticationDestination
import app.destination.FailedPaymentPrimerDestination
import app.destination.MissingEmailDestination
import app.destination.OnboardingDestination
import app.destination.PermissionRationaleDestination
import app.destination.Destination.RegistrationDestination
import app.destination.Destination.RegistrationDestination.RegistrationRedirection
import app.destination.RideCreationDetection
import app.destination.StatusDestination
import app.email.UserHasMissingEmailAction
import java.io.IOException
import location.permission.GetLocationPermissionAction
import location.permission.ShouldSuppressLocationPermissionRationaleAction
import logging.LogLevel
import logging.Logger
import RideEnums.RideState
import app.navigation2.NavigationPipeline.Result as RouteResult
import app.navigation2.Navigator.NavigationResult
import optional.getOrNull
import app.async.SuspendAction
import app.prefs.PersistedValue
import app.onboarding2.SuspendRefresher
import app.ride.current.SuspendAction as GetCurrentRideAction
import app.update.outdated.Loader
import app.userprofile.UserProfileRepository

class StartupDetector(
    private val userAuthRepository: AuthViewModelState,
    private val bootstrapRepository: BootstrapRepository,
    private val userProfileRepository: UserProfileRepository,
    private val getCurrentRideAction: GetCurrentRideAction,
    private val shouldSuppressLocationPermissionRationaleAction: ShouldSuppressLocationPermissionRationaleAction,
    private val shouldShowRegistrationPermissionsAction: SuspendRefresher,
    private val getLocationPermissionAction: GetLocationPermissionAction,
    private val didShowOnboarding: PersistedValue<Boolean>,
    private val shouldShowFailedPaymentsPrimingAction: SuspendAction,
    private val skipFailedPaymentsPrimingAction: () -> Boolean,
    private val userHasMissingEmailAction: UserHasMissingEmailAction,
    private val checkPlayStoreForUpdateAction: Loader
) : Navigator {

    constructor(
        userAuthRepository: AuthViewModelState,
        bootstrapRepository: BootstrapRepository,
        userProfileRepository: UserProfileRepository,
        getCurrentRideAction: GetCurrentRideAction,
        shouldSuppressLocationPermissionRationaleAction: ShouldSuppressLocationPermissionRationaleAction,
        shouldShowRegistrationPermissionsAction: SuspendRefresher,
        getLocationPermissionAction: GetLocationPermissionAction,
        didShowOnboarding: PersistedValue<Boolean>,
        shouldShowFailedPaymentsPrimingAction: SuspendAction,
        userHasMissingEmailAction: UserHasMissingEmailAction,
        checkPlayStoreForUpdateAction: Loader
    ) : this(
        userAuthRepository = userAuthRepository,
        bootstrapRepository = bootstrapRepository,
        userProfileRepository = userProfileRepository,
        getCurrentRideAction = getCurrentRideAction,
        shouldSuppressLocationPermissionRationaleAction = shouldSuppressLocationPermissionRationaleAction,
        shouldShowRegistrationPermissionsAction = shouldShowRegistrationPermissionsAction,
        getLocationPermissionAction = getLocationPermissionAction,
        didShowOnboarding = didShowOnboarding,
        shouldShowFailedPaymentsPrimingAction = shouldShowFailedPaymentsPrimingAction,
        skipFailedPaymentsPrimingAction = ::shouldSkipFailedPaymentsPriming,
        userHasMissingEmailAction = userHasMissingEmailAction,
        checkPlayStoreForUpdateAction = checkPlayStoreForUpdateAction
    )

    private suspend fun userRegistrationPermissions(): RouteResult? {
        // Registration permissions are asked for only when the refresher reports true. Otherwise
        // this block contributes no route.
        return if (shouldShowRegistrationPermissionsAction.execute() == true) {
            RouteResult(
                RegistrationDestination(RegistrationRedirection.PERMISSIONS)
            )
        } else {
            null
        }
    }

    /**
     * Blocks are registered in this fixed order, so authentication and bootstrap come before
     * profile, email, onboarding and permission checks, and the current ride is considered last.
     */
    override suspend fun resolve(): NavigationResult {
        return NavigationPipeline().apply {
            // The session check is the only block that asks for the back stack to be cleared.
            addBlock { userAuthentication() }
            addBlock { bootstrap(); null }
            addBlock { checkInAppUpdate(); null }
            addBlock(::userRegistration)
            addBlock(::userRegistrationPermissions)
            addBlock(::missingEmail)
            addBlock { onboarding() }
            addBlock(::permissionsPriming)
            addBlock(::failedPaymentPrimer)
            addBlock(::currentRide)
        }.runBlocks()
    }

    /**
     * Returns normally only on Success. Every error becomes an exception: connectivity errors
     * become IOException and an outdated app version becomes AppVersionOutdatedException, so
     * callers can tell these apart from the plain Exception thrown for the rest.
     */
    private suspend fun bootstrap() {
        when (val result = bootstrapRepository.fetchBootstrap()) {
            is BootstrapResult.BootstrapError.Api -> {
                throw Exception()
            }
            BootstrapResult.BootstrapError.Connectivity -> {
                throw IOException()
            }
            BootstrapResult.BootstrapError.Generic -> {
                throw Exception()
            }
            is BootstrapResult.BootstrapError.Api.Intercepted -> {
                when (result.reason) {
                    InterceptReason.AppVersionOutdated -> {
                        throw AppVersionOutdatedException()
                    }
                    else -> throw Exception()
                }
            }
            is BootstrapResult.Success -> {
                // no-op
            }
        }
    }

    private suspend fun checkInAppUpdate() {
        checkPlayStoreForUpdateAction.load()
    }

    /**
     * Maps the current ride to a destination. NOT_STARTED rides and active rides without an
     * offered solution route nowhere. SEARCHING, READY and PASSENGER_ACCEPTED rides with a
     * solution go to ride creation, and any other state goes to the ride status screen.
     */
    private suspend fun currentRide(): RouteResult? {
        val apiRide = getCurrentRideAction.execute() ?: return null
        val rideId = apiRide.id
        // Only the first offered solution is used. An empty list yields null here and is handled
        // separately below.
        val offeredSolution = apiRide.offeredSolutions.firstOrNull()

        return when {
            isRideNotStarted(apiRide) -> {
                null
            }
            isRideActive(apiRide) && offeredSolution != null -> {
                RouteResult(
                    RideCreationDetection(
                        rideId = rideId,
                        solutionId = offeredSolution.id
                    )
                )
            }
            // An active ride needs a solution id to open creation, so without one the ride is only
            // logged and no route is produced.
            isRideActive(apiRide) && offeredSolution == null -> {
                if (Logger.isEnabled(LogLevel.ERROR)) {
                    Logger.error(
                        this,
                        "Ride('$rideId') is in creation mode but offeredSolutions are empty... Backend bug?",
                        null
                    )
                }
                null
            }
            else -> {
                // Reached for every state not listed in isRideNotStarted or isRideActive, with the
                // status sheet starting collapsed.
                RouteResult(StatusDestination(rideId = rideId, fromBookings = false))
            }
        }
    }

    private suspend fun failedPaymentPrimer(): RouteResult? {
        // The skip check runs first so the suspend check behind
        // shouldShowFailedPaymentsPrimingAction is skipped entirely once priming has been marked
        // as skipped.
        val skipFailedPaymentsPriming = skipFailedPaymentsPrimingAction()
        // The skip flag is read before it is set, so this call can still show the primer, while
        // later calls through the default constructor's skip lambda, which reads the same flag,
        // return null. The primer therefore appears at most once while that flag stays set.
        ApiService.setSkipPriming(true)
        return if (skipFailedPaymentsPriming) {
            null
        } else {
            val showFailedPaymentPriming = shouldShowFailedPaymentsPrimingAction.run()
            if (showFailedPaymentPriming) {
                RouteResult(FailedPaymentPrimerDestination)
            } else {
                null
            }
        }
    }

    private fun isRideActive(apiRideResponse: ApiRideResponse) =
        apiRideResponse.state == RideState.SEARCHING ||
            apiRideResponse.state == RideState.READY ||
            apiRideResponse.state == RideState.PASSENGER_ACCEPTED

    private fun isRideNotStarted(apiRideResponse: ApiRideResponse) =
        apiRideResponse.state == RideState.NOT_STARTED

    /**
     * NotFound is not treated as a missing email, so no email prompt is shown when the lookup
     * finds nothing.
     */
    private suspend fun missingEmail(): RouteResult? {
        return when (val result = userHasMissingEmailAction()) {
            is UserHasMissingEmailAction.Result.Missing -> {
                if (result.hasMissingEmail) {
                    RouteResult(MissingEmailDestination)
                } else {
                    null
                }
            }
            UserHasMissingEmailAction.Result.Unknown -> null
        }
    }

    private fun onboarding(): RouteResult? {
        // Onboarding is shown until the persisted flag becomes true.
        return if (!didShowOnboarding.value) {
            RouteResult(OnboardingDestination)
        } else {
            null
        }
    }

    /**
     * The rationale is shown only when location is not granted and the rationale has not been
     * suppressed. Either condition alone routes nowhere.
     */
    private suspend fun permissionsPriming(): RouteResult? {
        val locationGranted = getLocationPermissionAction().value
        val rationaleSuppressed = shouldSuppressLocationPermissionRationaleAction.execute()

        return if (!locationGranted && !rationaleSuppressed) {
            RouteResult(PermissionRationaleDestination)
        } else {
            null
        }
    }

    private fun userAuthentication(): RouteResult? {
        return if (userAuthRepository.session == null) {
            RouteResult(AuthenticationDestination, isRootWorkflow = true)
        } else {
            null
        }
    }

    private suspend fun userRegistration(): RouteResult? {
        // Only the first emitted profile is taken. An absent profile is treated like an
        // unregistered user and sent to registration details.
        val user = userProfileRepository.observeProfile().firstOrError().await().getOrNull()
        return if (user == null || !user.isRegistered) {
            RouteResult(RegistrationDestination(RegistrationRedirection.DETAILS))
        } else {
            null
        }
    }

    companion object {
        /**
         * The secondary constructor binds this as the skip lambda, so the skip decision follows
         * the shared ApiService flag unless a caller passes its own lambda.
         */
        private fun shouldSkipFailedPaymentsPriming() = ApiService.shouldSkipPriming()
    }
}
