/*
 * Wires the status-page networking stack when the module is constructed. It sets up Moshi with the
 * Json adapter factory and an Instant adapter, and an OkHttp client with optional full-body
 * logging. Retrofit then joins these with a Moshi converter and an RxJava3 call adapter. createApi
 * produces the StatusPageApi from that Retrofit, and createRepository wraps any given api,
 * together with componentId, in a StatusPageIncidentSource.
 */
package statuspage

import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import com.dormeria.lib.incidents.dagger.InstantJsonAdapter
import com.squareup.moshi.Moshi
import app.statuspage.ItemProvider
import app.statuspage.StatusPageIncidentSource
import app.statuspage.api.StatusPageApi
import app.ticket.Notification
import json.enums.Json
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class StatusPageModule(private val loggingEnabled: Boolean, private val baseUrl: String, private val componentId: String) {

    private val moshi = Moshi.Builder()
        .add(Json.adapterFactory)
        .add(InstantJsonAdapter())
        .build()

    /**
     * Despite its name, this is the Moshi converter that decodes response bodies.
     */
    private val callAdapterFactory = MoshiConverterFactory.create(moshi)

    private val httpClient = OkHttpClient.Builder()
        .apply {
            if (loggingEnabled) {
                // BODY level logs the headers and bodies of every request and response, so it is
                // added only when loggingEnabled is set.
                this.addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
            }
        }
        .build()

    /**
     * Retrofit rejects a malformed baseUrl, or one with path segments but no trailing slash, by
     * throwing IllegalArgumentException here during construction.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(httpClient)
        .addConverterFactory(callAdapterFactory)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()

    fun createRepository(api: StatusPageApi): ItemProvider<List<Notification>> = StatusPageIncidentSource(componentId, api)

    fun createApi(): StatusPageApi = retrofit.create(StatusPageApi::class.java)
}
