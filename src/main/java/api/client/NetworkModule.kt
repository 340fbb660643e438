package api.client

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.dormeria.lib.api.v1.MoshiInstantAdapter
import com.dormeria.lib.api.v1.MoshiLocalDateAdapter
import com.dormeria.lib.api.v1.dagger.JsonUriAdapter
import com.dormeria.lib.api.v1.models.ApiFailedPaymentResponseFactory
import com.dormeria.lib.api.v1.models.ApiFirebaseDebugRecordRequestPayloadFactory
import com.dormeria.lib.api.v1.models.ApiTrack
import com.dormeria.lib.api.v1.models.TimezoneAdapter
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class NetworkModule {
    /**
     * Create a pre-configured instance of Moshi for JSON serialization.
     */
    fun createMoshi(): Moshi {
        // Factories are added before the individual type adapters; Moshi consults adapters in the
        // order they are registered.
        // The reflective Kotlin factory goes last, so the generated adapters of the models are
        // found first.
        return Moshi.Builder()
            .add(ApiFailedPaymentResponseFactory.create())
            .add(ApiFirebaseDebugRecordRequestPayloadFactory.create())
            .addLast(KotlinJsonAdapterFactory())
            .add(MoshiInstantAdapter())
            .add(MoshiLocalDateAdapter())
            .add(ApiTrack.Adapter())
            .add(JsonUriAdapter())
            .add(TimezoneAdapter())
            .build()
    }

    /**
     * Create a pre-configured converter factory for serialization.
     */
    fun createMoshiConverterFactory(moshi: Moshi): MoshiConverterFactory {
        return MoshiConverterFactory.create(moshi)
    }

    /**
     * Create a pre-configured instance of Retrofit for the given [baseUrl].
     */
    fun createRetrofit(
        okHttpClient: OkHttpClient,
        baseUrl: String,
        moshiConverterFactory: MoshiConverterFactory
    ): Retrofit {
        // Base URL, client, JSON converter and call adapter are combined; Retrofit requires the
        // base URL to end with a slash.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(moshiConverterFactory)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io())).build()
    }
}
