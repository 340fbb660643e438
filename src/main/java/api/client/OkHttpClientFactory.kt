/*
 * Builds the OkHttp client. Fixed JSON, language, version and credential headers are collected
 * once from the NetClientHeader and locale, then an interceptor adds them to every outgoing
 * request. The client also gets 20-second timeouts and an optional disk cache.
 */
package api.client

import android.content.Context
import app.api.NetClientHeader
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.util.Locale
import java.util.concurrent.TimeUnit

class OkHttpClientFactory(private val cacheEnabled: Boolean = true) {

    /**
     * Create an OkHttp client using the given [interceptors] and header parameters.
     *
     * @param interceptors A set of interceptors that will get appended to the OkHttp client.
     */
    fun createOkHttpClient(
        clientHeader: NetClientHeader,
        locale: Locale,
        interceptors: Set<Interceptor>,
        context: Context
    ): OkHttpClient {
        // LinkedHashMap keeps insertion order, so headers are added in the order written here. The
        // values stay fixed for the client's lifetime.
        val header = LinkedHashMap<String, String>()
        header["Accept"] = "application/json"
        header["Accept-Language"] = locale.toLanguageTag()
        header["X-Api-Version"] = clientHeader.apiVersion
        header["X-Client-Identifier"] = clientHeader.clientIdentifier
        header["X-Client-Version"] = clientHeader.clientVersion
        header["X-Client-Secret"] = clientHeader.clientSecret
        header["X-Debug-Identifier"] = clientHeader.debugIdentifier
        val client: OkHttpClient.Builder = SetUtils.addAll(OkHttpClient.Builder(), interceptors)
        client.readTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(object : Interceptor {
                // Rebuilds each request with the stored headers before passing it down the chain.
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request: Request = chain.request()
                    val builder: Request.Builder = request.newBuilder()
                    var index = 0
                    val entries: Set<Map.Entry<String, String>> = header.entries
                    val size: Int = entries.size
                    while (index < size) {
                        val entry: Map.Entry<String, String> = header.entries.elementAt(index)
                        // addHeader appends rather than replaces, so a request that already
                        // carries one of these names sends both values.
                        builder.addHeader(entry.key, entry.value)
                        ++index
                    }
                    return chain.proceed(builder.build())
                }
            })
        // The cache lives in the app's cache directory and is capped at 10485760 bytes, which is
        // 10 × 1024 × 1024, or 10 MiB.
        if (cacheEnabled) {
            client.cache(Cache(context.cacheDir, 10485760))
        }
        return client.build()
    }
}
