package api.client

import Mj.y_2
import Nj.h_2
import Zd.t_2
import com.dormeria.lib.api.v1.MoshiInstantAdapter
import com.dormeria.lib.api.v1.MoshiLocalDateAdapter
import com.dormeria.lib.api.v1.dagger.JsonUriAdapter
import com.dormeria.lib.api.v1.models.ApiFailedPaymentResponseFactory
import com.dormeria.lib.api.v1.models.ApiFirebaseDebugRecordRequestPayloadFactory
import com.dormeria.lib.api.v1.models.ApiTrack
import com.dormeria.lib.api.v1.models.TimezoneAdapter
import yi.z_2

class NetworkModule {
    /**
     * Create a pre-configured instance of Moshi for JSON serialization.
     */
    fun createMoshi(): t_2 {
        // Factories are added before the individual type adapters; Moshi consults adapters in the
        // order they are registered.
        return t_2.a_2()
            .a(ApiFailedPaymentResponseFactory.create())
            .a(ApiFirebaseDebugRecordRequestPayloadFactory.create())
            .a(Yd.a_2)
            .b(MoshiInstantAdapter())
            .b(MoshiLocalDateAdapter())
            .b(ApiTrack.Adapter())
            .b(JsonUriAdapter())
            .b(TimezoneAdapter())
            .c()
    }

    /**
     * Create a pre-configured converter factory for serialization.
     */
    fun createMoshiConverterFactory(moshi: t_2): Oj.a_2 {
        return Oj.a_2.f(moshi)
    }

    /**
     * Create a pre-configured instance of Retrofit for the given [baseUrl].
     */
    fun createRetrofit(
        okHttpClient: z_2,
        baseUrl: String,
        moshiConverterFactory: Oj.a_2
    ): y_2 {
        // Base URL, client, JSON converter and call adapter are combined; Retrofit requires the
        // base URL to end with a slash.
        return y_2.b_2()
            .c(baseUrl)
            .g(okHttpClient)
            .b(moshiConverterFactory)
            .a(h_2.d(Gh.a_2.b())).e()
    }
}
