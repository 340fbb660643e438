package api.client

import app.api.PassengerApi
import app.api.SelectionPredicate
import retrofit2.Retrofit
import network.interceptor.OriginListener
import session.errors.UnauthorizedErrorHandler

/**
 * Creates the API, the error parser and the logout handler of the network layer, which is a
 * Retrofit / OkHttp client.
 */
class ApiModule {
    /**
     * Builds the passenger API interface implementation from the given Retrofit instance.
     */
    fun createPassengerApi(retrofit: Retrofit): PassengerApi {
        return retrofit.create(PassengerApi::class.java)
    }

    /**
     * The parser reads error bodies with the same Retrofit converters used for responses.
     */
    fun createErrorParser(retrofit: Retrofit): ItemProvider {
        return ApiErrorParser(retrofit)
    }

    /**
     * Unauthorized errors are routed to the logout notifier.
     */
    fun createLogoutHandler(logoutNotifier: OriginListener): SelectionPredicate {
        return UnauthorizedErrorHandler(logoutNotifier)
    }
}
