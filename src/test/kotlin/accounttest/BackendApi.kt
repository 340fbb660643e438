package accounttest

import api.client.ApiModule
import api.client.ApiServiceFactory
import api.client.ClientConfig
import api.client.NetworkModule
import api.client.OkHttpClientFactory
import app.api.ApiService
import app.di2.AuthorizationInterceptor
import app.di2.ConfigStore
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
    return ApiServiceFactory().createService(auth, apiModule.createPassengerApi(retrofit), apiModule.createErrorParser(retrofit), emptySet())
}

private object NoAuth : ConfigStore {
    override val authorizationHeader get() = ""
}
