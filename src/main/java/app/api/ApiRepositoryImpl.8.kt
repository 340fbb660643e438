package app.api

import RideEnums.ProductFilter
import api.client.ItemProvider
import app.di2.ConfigStore
import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiRatingRequest
import com.dormeria.lib.api.v1.models.ApiRatingResponse
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse
import com.dormeria.lib.api.v1.models.ApiUpdatePassengersForRideRequest
import java.util.concurrent.CancellationException
import logging.LogLevel
import logging.Logger

// Ride booking, rating and ticketing calls, and how their responses are turned into results.
class ApiRepositoryImpl(
    private val api: ApiService,
    private val errorMapper: ItemProvider,
    private val sessionStore: ConfigStore,
    private val ignoredErrors: Set<String>,
) : ApiRepository {

    /**
     * Each call follows the same shape: request, success with meta, mapped failure, or caught
     * exception, so a change to one should be mirrored in the others.
     */
    override suspend fun bookRide(bookingId: String, body: ApiBookingRequest): NetworkResult<Unit> {
        return try {
            val response = api.bookRide(authHeaderOf(this), bookingId, body = ApiBody(data = body))
            if (response.e()) {
                // The message is only built inside this check, so the chained calls and string are
                // skipped unless debug logging is enabled, even though the line itself logs at
                // info level.
                if (Logger.instance.isLoggable(LogLevel.DEBUG)) {
                    Logger.instance.info(Logger.instance, "Successful: ${response.g().f0().k()}")
                }
                // A safe cast, so a body that is not an ApiBody yields null meta instead of
                // throwing; the data is still converted separately from the same body.
                val meta = (response.a() as? ApiBody<Unit>)?.meta
                NetworkResult.Success(data = convertBody<Unit>(response.a()), meta = meta)
            } else {
                // The non-success branch is mapped through errorMapper; the codes in ignoredErrors
                // are handed along so the same set applies to every call in this class.
                response.toFailure<Unit>(errorMapper = errorMapper, ignoredErrors = ignoredErrors)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown before any mapping so that a cancelled coroutine stops
            // instead of finishing with a failure result; the catch below would otherwise swallow
            // it like any other exception.
            if (e is CancellationException) throw e
            // Every other exception becomes a result, never a throw: connectivity problems are
            // kept apart from everything else so callers can treat them differently.
            if (isConnectivityError(e)) NetworkResult.Failure.ConnectivityFailure(error = e) else NetworkResult.Failure.GenericFailure(error = e)
        }
    }

    override suspend fun getEldeZoOccurrences(bookingId: String, passengers: List<*>, passengerVersion: Int, paymentVersion: Int, source: String): NetworkResult<ApiRideResponse> {
        return try {
            val response = api.updateRidePassengers(bookingId, authHeaderOf(this), body = ApiBody(data = ApiUpdatePassengersForRideRequest(passengers, passengerVersion, paymentVersion, source)))
            if (response.e()) {
                if (Logger.instance.isLoggable(LogLevel.DEBUG)) {
                    Logger.instance.info(Logger.instance, "Successful: ${response.g().f0().k()}")
                }
                val meta = (response.a() as? ApiBody<ApiRideResponse>)?.meta
                NetworkResult.Success(data = convertBody<ApiRideResponse>(response.a()), meta = meta)
            } else {
                response.toFailure<ApiRideResponse>(errorMapper = errorMapper, ignoredErrors = ignoredErrors)
            }
        } catch (e: Exception) {
            // Same cancellation rule as in bookRide: it must stay ahead of the failure mapping.
            if (e is CancellationException) throw e
            if (isConnectivityError(e)) NetworkResult.Failure.ConnectivityFailure(error = e) else NetworkResult.Failure.GenericFailure(error = e)
        }
    }

    override suspend fun rateRide(bookingId: String, body: ApiRatingRequest): NetworkResult<ApiRatingResponse> {
        return try {
            val response = api.rateRide(authHeaderOf(this), bookingId = bookingId, body = ApiBody(data = body))
            if (response.e()) {
                if (Logger.instance.isLoggable(LogLevel.DEBUG)) {
                    Logger.instance.info(Logger.instance, "Successful: ${response.g().f0().k()}")
                }
                val meta = (response.a() as? ApiBody<ApiRatingResponse>)?.meta
                NetworkResult.Success(data = convertBody<ApiRatingResponse>(response.a()), meta = meta)
            } else {
                response.toFailure<ApiRatingResponse>(errorMapper = errorMapper, ignoredErrors = ignoredErrors)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (isConnectivityError(e)) NetworkResult.Failure.ConnectivityFailure(error = e) else NetworkResult.Failure.GenericFailure(error = e)
        }
    }

    override suspend fun getTicketingTicket(price: ProductFilter, contentLength: String, contentType: Int): NetworkResult<List<ApiTicketingProductResponse>> {
        return try {
            // price.value is sent as userUuid, contentLength as projection and contentType as
            // version; the parameter names here do not match the request fields.
            val response = api.getAllTicketingProducts(authHeaderOf(this), userUuid = price.value, projection = contentLength, version = contentType)
            if (response.e()) {
                if (Logger.instance.isLoggable(LogLevel.DEBUG)) {
                    Logger.instance.info(Logger.instance, "Successful: ${response.g().f0().k()}")
                }
                val meta = (response.a() as? ApiBody<List<ApiTicketingProductResponse>>)?.meta
                NetworkResult.Success(data = convertBody<List<ApiTicketingProductResponse>>(response.a()), meta = meta)
            } else {
                response.toFailure<List<ApiTicketingProductResponse>>(errorMapper = errorMapper, ignoredErrors = ignoredErrors)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (isConnectivityError(e)) NetworkResult.Failure.ConnectivityFailure(error = e) else NetworkResult.Failure.GenericFailure(error = e)
        }
    }

}
