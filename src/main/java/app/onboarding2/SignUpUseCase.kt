/*
 * Submits the user's registration details as a sign-up request through Retryable.retry. The first
 * attempt uses the request exactly as mapped. The retry attempt fetches the user profile and
 * copies its version into the request. Both paths reach onSuccess, which either sends the request
 * or turns a failed profile fetch into a submit result. Every server outcome is logged and mapped
 * to success, a SubmitFailure carrying an error message, or SubmitIntercepted.
 */
package app.onboarding2

import app.api.ApiService
import app.api.Retryable
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import errors.ErrorCode
import text.ref.ErrorMessage
import result.Result2
import result.ResultFactory
import com.dormeria.lib.api.v1.models.ApiSignUpRequest
import logging.logError
import logging.logWarning

class SignUpUseCase(
    private val iokiService: ApiService,
) : RegistrationSubmitter {

    override suspend fun submitDetails(details: RegistrationSubmitter.UserDetails): Result2<Unit, RegistrationSubmitter.SubmitResult> {
        val profileRequest = SignUpRequestMapper.toSignUpRequest(details)
        // With maxAttempts of 1, the sign-up is sent at most twice: first as mapped, then once more
        // with the refreshed version.
        return Retryable.retry(
            block = { ResultFactory.success(profileRequest) },
            retryBlock = {
                when (val result = fetchAuthenticatedUser()) {
                    is Result2.ApiFailure -> result
                    is Result2.ApiSuccess -> {
                        // The retried request carries the fetched user's version; every other
                        // field stays as mapped from the details.
                        ResultFactory.success(profileRequest.copy(version = result.value))
                    }
                }
            },
            onSuccess = { response ->
                when (response) {
                    is Result2.ApiFailure -> {
                        // Only a profile fetch that ended in foldResult's fifth branch gives
                        // SubmitIntercepted. Every other fetch failure becomes a generic unknown
                        // error.
                        when (response.value) {
                            is InterceptionState.Intercepted ->
                                ResultFactory.failure(RegistrationSubmitter.SubmitResult.SubmitIntercepted)

                            else ->
                                ResultFactory.failure(
                                    RegistrationSubmitter.SubmitResult.SubmitFailure(
                                        ErrorMessage.fromCode(ErrorCode.UNKNOWN)
                                    )
                                )
                        }
                    }

                    is Result2.ApiSuccess -> {
                        // The request sent here is either the mapped one or the copy with the
                        // refreshed version.
                        submitSignUp(response.value)
                    }
                }
            },
            onFailure = {
                ResultFactory.failure(
                    RegistrationSubmitter.SubmitResult.SubmitFailure(
                        text = ErrorMessage.fromCode(ErrorCode.UNKNOWN),
                    )
                )
            },
            maxAttempts = 1,
        )
    }

    /**
     * On success the result holds only the profile's version number. Every failure is logged, and
     * the fifth branch alone is marked Intercepted, which lets onSuccess tell that case apart from
     * the others.
     */
    private suspend fun fetchAuthenticatedUser(): Result2<Int, InterceptionState> =
        iokiService.getUserProfile().foldResult(
            { ResultFactory.success(it.version) },
            {
                logFailure(it) { "error on fetching user" }
                ResultFactory.failure(InterceptionState.NotIntercepted.INSTANCE)
            },
            {
                logWarning(it.throwable)
                ResultFactory.failure(InterceptionState.NotIntercepted.INSTANCE)
            },
            {
                logError(it.throwable)
                ResultFactory.failure(InterceptionState.NotIntercepted.INSTANCE)
            },
            {
                logFailure(it) { "error on fetching user" }
                ResultFactory.failure(InterceptionState.Intercepted.INSTANCE)
            })

    private suspend fun submitSignUp(request: ApiSignUpRequest): Result2<Unit, RegistrationSubmitter.SubmitResult> =
        iokiService.signUp(request).foldResult(
            { ResultFactory.success(Unit) },
            { failure ->
                if (failure.httpStatusCode == 409) {
                    // A 409 is not turned into a result. The exception leaves submitSignUp and
                    // onSuccess, so Retryable.retry decides what happens next.
                    throw Retryable.ConflictException
                }
                // Any other API failure shows the response's first error code, or UNKNOWN when it
                // has none. The failure is logged after the result is built.
                ResultFactory.failure(
                    RegistrationSubmitter.SubmitResult.SubmitFailure(
                        text = failure.firstErrorCode() ?: ErrorMessage.fromCode(ErrorCode.UNKNOWN),
                    )
                ).also {
                    logFailure(failure) { "error on signing up" }
                }
            },
            { failure ->
                ResultFactory.failure(
                    RegistrationSubmitter.SubmitResult.SubmitFailure(
                        text = ErrorMessage.fromCode(ErrorCode.NO_CONNECTION),
                    )
                ).also {
                    // This branch is the only one that reports NO_CONNECTION, and it is logged as
                    // a warning rather than an error.
                    logWarning(failure.throwable)
                }
            },
            { failure ->
                ResultFactory.failure(
                    RegistrationSubmitter.SubmitResult.SubmitFailure(
                        text = ErrorMessage.fromCode(ErrorCode.UNKNOWN),
                    )
                ).also {
                    logError(failure.throwable)
                }
            },
            { failure ->
                ResultFactory.failure(RegistrationSubmitter.SubmitResult.SubmitIntercepted).also {
                    logFailure(failure) { "error on signing up" }
                }
            }
        )
}
