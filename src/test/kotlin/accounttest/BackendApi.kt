package accounttest

import api.client.ApiModule
import api.client.ApiServiceFactory
import api.client.ClientConfig
import api.client.NetworkModule
import api.client.OkHttpClientFactory
import android.content.Context
import app.api.ApiService
import app.di2.AuthorizationInterceptor
import app.di2.ConfigStore
import app.di2.UserAuthStore
import app.di2.UserAuthStore2
import app.prefs.PersistedValues
import backend.Backend
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/** The app's ApiService (ApiRepositoryImpl over Retrofit), as the app builds it, aimed at the backend stand-in. */
fun Backend.accountApiService(auth: ConfigStore = NoAuth): ApiService {
    val network = NetworkModule()
    val header = ClientConfig(baseUrl, "passenger-demo", "demo-secret", "1.0").createClientHeader()
    val client = OkHttpClientFactory(cacheEnabled = false)
        .createOkHttpClient(header, Locale.GERMANY, setOf(AuthorizationInterceptor()), RuntimeEnvironment.getApplication())
    val retrofit = network.createRetrofit(client, baseUrl, network.createMoshiConverterFactory(network.createMoshi()))
    val apiModule = ApiModule()
    // An empty predicate set, unlike the logout and outdated-version predicates that
    // ApiRepositoryImplTest passes.
    return ApiServiceFactory().createService(auth, apiModule.createPassengerApi(retrofit), apiModule.createErrorParser(retrofit), emptySet())
}

/** The app's session store (UserAuthStore over UserAuthStore2) on the user-auth preferences, as UserAuthModule builds it. */
fun userAuthStore(): UserAuthStore {
    // Uses the same file and keys the app's session store reads, so a session stored here is the
    // one the app sees.
    val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("user-auth", Context.MODE_PRIVATE)
    return UserAuthStore(
        UserAuthStore2(
            PersistedValues.stringPreference(preferences, "UserAuth.accessToken"),
            PersistedValues.stringPreference(preferences, "UserAuth.userId"),
        ),
    )
}

private object NoAuth : ConfigStore {
    override val authorizationHeader get() = ""
}
