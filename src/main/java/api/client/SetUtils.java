/*
 * Adds each Interceptor from a set to an OkHttp builder in the set's iteration order and returns
 * that same builder.
 */
package api.client;

import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class SetUtils {
    public static final OkHttpClient.Builder addAll(OkHttpClient.Builder builder, Set set) {
        return addAllInternal(builder, set);
    }

    private static final OkHttpClient.Builder addAllInternal(OkHttpClient.Builder builder, Set set) {
        // An element that is not an Interceptor throws ClassCastException.
        for (Interceptor interceptor : (Set<Interceptor>) set) {
            builder.addInterceptor(interceptor);
        }
        return builder;
    }
}
