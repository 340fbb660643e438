/*
 * Treats HTTP 401 as a logout caused by the backend: it notifies the listener with BACKEND and
 * returns true. Every other code returns false and notifies no one.
 */
package app.di2

import app.api.SelectionPredicate
import com.dormeria.lib.api.v1.models.ApiErrorBody.ApiError
import network.interceptor.OriginListener
import network.interceptor.RequestOrigin

class UnauthorizedErrorHandler(private val logoutNotifier: OriginListener) : SelectionPredicate {

  override fun isSelectableAt(
    apiErrors: List<ApiError>, code: Int
  ): Boolean {

    return when (code) {
      401 -> {
        logoutNotifier.onOriginSelected(
            RequestOrigin.BACKEND
        )
        true
      }
      else -> false
    }
  }
}
