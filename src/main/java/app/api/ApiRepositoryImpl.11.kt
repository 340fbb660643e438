package app.api

import api.client.ItemProvider
import app.di2.ConfigStore
import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiFailedPaymentRequest
import com.dormeria.lib.api.v1.models.ApiFailedPaymentResponse
import com.dormeria.lib.api.v1.models.ApiPaymentMethodCreationRequest
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse
import com.dormeria.lib.api.v1.models.ApiRideResponse
import java.util.concurrent.CancellationException

/**
 * Turns every call into a NetworkResult. Exceptions become ConnectivityFailure or GenericFailure,
 * and only cancellation escapes.
 */
class ApiRepositoryImpl(
    private val api: PassengerApi,
    private val errorMapper: ItemProvider,
    private val sessionStore: ConfigStore,
    private val ignoredErrors: Set<Int>,
) : ApiRepository {

	/**
	 * The auth header is read for each call, so a changed session applies to the next request.
	 */
	override suspend fun getRideStatus(rideId: String): NetworkResult<ApiRideResponse> = try {
		// Status codes listed in ignoredErrors are passed to toApiResponse with the error mapper,
		// so each call shares the same error handling.
		api.getRide(authHeader(), rideId).toApiResponse<ApiRideResponse>(
			errorMapper,
			ignoredErrors,
		)
	} catch (e: Exception) {
		when {
			// Cancellation must be rethrown before the other branches, or a cancelled coroutine
			// would be reported as a failure result and its caller would keep running instead of
			// stopping.
			e is CancellationException -> throw e
			// Connectivity errors get their own failure type, so callers can tell a lost
			// connection apart from a server or parsing error.
			isConnectivityError(e) -> NetworkResult.Failure.ConnectivityFailure(e)
			else -> NetworkResult.Failure.GenericFailure(e)
		}
	}

	override suspend fun deletePaymentMethod(paymentMethodId: String): NetworkResult<Unit> = try {
		api.deletePaymentMethod(authHeader(), paymentMethodId).toApiResponse<Unit>(
			errorMapper,
			ignoredErrors,
		)
	} catch (e: Exception) {
		when {
			e is CancellationException -> throw e
			isConnectivityError(e) -> NetworkResult.Failure.ConnectivityFailure(e)
			else -> NetworkResult.Failure.GenericFailure(e)
		}
	}

	override suspend fun retryFailedPayment(request: ApiFailedPaymentRequest): NetworkResult<ApiFailedPaymentResponse> = try {
		api.retryRidePayment(authHeader(), ApiBody(request)).toApiResponse<ApiFailedPaymentResponse>(
			errorMapper,
			ignoredErrors,
		)
	} catch (e: Exception) {
		when {
			e is CancellationException -> throw e
			isConnectivityError(e) -> NetworkResult.Failure.ConnectivityFailure(e)
			else -> NetworkResult.Failure.GenericFailure(e)
		}
	}

	override suspend fun getPaymentReceipt(paymentTokenId: String): NetworkResult<ApiPaymentMethodResponse> = try {
		// Registers the given Stripe token as a new payment method
		val request = ApiPaymentMethodCreationRequest(
			"stripe",
			ApiPaymentMethodCreationRequest.Details(
				paymentTokenId,
				null,
				null,
			),
		)
		// The request always names "stripe" as provider, and the two trailing detail fields are
		// left null.
		api.createPaymentMethod(authHeader(), ApiBody(request)).toApiResponse<ApiPaymentMethodResponse>(
			errorMapper,
			ignoredErrors,
		)
	} catch (e: Exception) {
		when {
			e is CancellationException -> throw e
			isConnectivityError(e) -> NetworkResult.Failure.ConnectivityFailure(e)
			else -> NetworkResult.Failure.GenericFailure(e)
		}
	}

	override suspend fun getCreditBalance(): NetworkResult<List<ApiPersonalDiscountResponse>> = try {
		api.getLanroDex(authHeader()).toApiResponse<List<ApiPersonalDiscountResponse>>(
			errorMapper,
			ignoredErrors,
		)
	} catch (e: Exception) {
		when {
			e is CancellationException -> throw e
			isConnectivityError(e) -> NetworkResult.Failure.ConnectivityFailure(e)
			else -> NetworkResult.Failure.GenericFailure(e)
		}
	}
}
