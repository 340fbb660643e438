package ticketing

import accounttest.accountApiService
import app.api.ApiService
import app.api.NetworkResult
import app.di2.ConfigStore
import backend.Backend
import com.dormeria.lib.api.v1.models.ApiEmail
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest
import com.dormeria.lib.api.v1.models.ApiRequestTokenRequest
import com.dormeria.lib.api.v1.models.ApiSignUpRequest

/**
 * The backend stand-in and the app's ApiService (ApiRepositoryImpl as the app builds it) talking to
 * it, with a signed-up user.
 */
class BackendSession {
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(smsSink = { phone, code -> codes[phone] = code })
    private var token = "<unauthorized>"

    val service: ApiService = backend.accountApiService(object : ConfigStore {
        override val authorizationHeader get() = "Bearer $token"
    })

    suspend fun signUp(phone: String) {
        service.verifyPhone(ApiPhoneVerificationRequest(phone, true))
        token = (service.requestToken(ApiRequestTokenRequest(phone, codes.getValue(phone))) as NetworkResult.Success).data.token
        service.signUp(ApiSignUpRequest("Ada", "Lovelace", true, true, ApiEmail("ada@example.org", null, null, null), 1))
    }

    fun stop() = backend.stop()
}
