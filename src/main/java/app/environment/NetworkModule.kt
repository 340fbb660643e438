/*
 * Builds an ApiService in one pass. A client header comes from the client config, then an OkHttp
 * client is made with that header, the locale and the interceptors. A Retrofit on the config's
 * base URL with a Moshi converter follows, and finally the passenger API and its error parser are
 * built from that Retrofit.
 */
package app.environment

import android.content.Context
import api.ClientConfigModule
import api.client.ApiModule
import api.client.ApiServiceFactory
import api.client.ClientConfig
import api.client.OkHttpClientFactory
import app.api.ApiService
import app.api.SelectionPredicate
import app.di2.ConfigStore
import okhttp3.Interceptor
import java.util.Locale

/**
 * Builds the app's network layer (OkHttp, Retrofit, the ApiService) for the resolved environment.
 */
class NetworkModule(val environment: Environment) {

    fun createApiService(
        context: Context,
        clientConfig: ClientConfigModule,
        locale: Locale,
        auth: ConfigStore,
        interceptors: Set<Interceptor>,
        errorHandlers: Set<SelectionPredicate>,
    ): ApiService {
        // This is the library's NetworkModule, a different class from this one, and it supplies
        // Retrofit and Moshi.
        val network = api.client.NetworkModule()
        val header = ClientConfig(
            clientConfig.baseUrl,
            clientConfig.clientIdentifier,
            clientConfig.clientSecret,
            clientConfig.uuid,
        ).createClientHeader()
        val client = OkHttpClientFactory().createOkHttpClient(header, locale, interceptors, context)
        // The base URL is read from clientConfig, not from the environment this class holds.
        val retrofit = network.createRetrofit(
            client,
            clientConfig.baseUrl,
            network.createMoshiConverterFactory(network.createMoshi()),
        )
        val apiModule = ApiModule()
        // The passenger API and the error parser share one Retrofit, so both use the same client,
        // base URL and converter.
        return ApiServiceFactory().createService(
            auth,
            apiModule.createPassengerApi(retrofit),
            apiModule.createErrorParser(retrofit),
            errorHandlers,
        )
    }
}
