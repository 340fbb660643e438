package session.errors

import app.api.SelectionPredicate
import com.dormeria.lib.api.v1.models.ApiErrorBody
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import network.interceptor.OriginListener
import network.interceptor.RequestOrigin

/**
 * Handles the error received from the backend, returning a flag indicating that the exception
 * is an authorization error (401 Unauthorized).
 */
class UnauthorizedErrorHandler(
    private val logoutNotifier: OriginListener
) : SelectionPredicate {
    /**
     * Tests if the provided [statusCode] is an authorization error and notifies the [logoutNotifier].
     *
     * @param apiErrors The errors that were returned by the backend.
     * @param statusCode The HTTP status code of the response.
     *
     * @return true if the [statusCode] is an authorization error; otherwise, false.
     */
    override fun isSelectableAt(apiErrors: List<ApiErrorBody.ApiError>, statusCode: Int): Boolean {
        // Only status 401 is selected; apiErrors are not inspected, so any 401 triggers the logout
        // notice whatever its body.
        return when (statusCode) {
            HTTP_UNAUTHORIZED -> {
                // Notifies before returning true, so every matching response raises one
                // backend-origin notice, including repeated 401s.
                logoutNotifier.onOriginSelected(RequestOrigin.BACKEND)
                true
            }
            else -> false
        }
    }
}
