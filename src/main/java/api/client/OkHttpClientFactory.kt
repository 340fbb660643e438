package api.client

import android.content.Context
import app.api.NetClientHeader
import yi.B_2
import yi.D_2
import yi.c_2
import yi.w_2
import yi.z_2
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
        interceptors: Set<w_2>,
        context: Context
    ): z_2 {
        // A LinkedHashMap keeps the headers in insertion order, so they are added to every request
        // in that order.
        val header = LinkedHashMap<String, String>()
        header["Accept"] = "application/json"
        header["Accept-Language"] = locale.toLanguageTag()
        header["X-Api-Version"] = clientHeader.apiVersion
        header["X-Client-Identifier"] = clientHeader.clientIdentifier
        header["X-Client-Version"] = clientHeader.clientVersion
        header["X-Client-Secret"] = clientHeader.clientSecret
        header["X-Debug-Identifier"] = clientHeader.debugIdentifier
        // Caller interceptors are added before the header interceptor below, so they run first and
        // do not see these headers.
        val client: z_2.a_2 = SetUtils.addAll(z_2.a_2(), interceptors)
        // Connect, read and write timeouts are each 20 seconds.
        client.O(20, TimeUnit.SECONDS)
            .d(20, TimeUnit.SECONDS)
            .Q(20, TimeUnit.SECONDS)
            .a(object : w_2 {
                override fun a(chain: w_2.a_2): D_2 {
                    val request: B_2 = chain.h()
                    val builder: B_2.a_2 = request.i()
                    var index = 0
                    val entries: Set<Map.Entry<String, String>> = header.entries
                    val size: Int = entries.size
                    while (index < size) {
                        val entry: Map.Entry<String, String> = header.entries.elementAt(index)
                        // Adds each header without replacing any existing value of the same name.
                        builder.a(entry.key, entry.value)
                        ++index
                    }
                    return chain.b(builder.b())
                }
            })
        if (cacheEnabled) {
            // Response cache in the app cache directory, limited to 10485760 bytes (10 MiB).
            client.c(c_2(context.cacheDir, 10485760))
        }
        return client.b()
    }
}
