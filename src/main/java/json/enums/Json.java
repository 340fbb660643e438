package json.enums;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * Marks an enum type whose unrecognized JSON values are read as the constant named by
 * {@link #name()}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Json {
    /** Name of the enum constant used for unrecognized values. */
    String name();

    /** Adapter factory that supports enums using this annotation. */
    JsonAdapter.Factory adapterFactory = new JsonAdapter.Factory() {
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends java.lang.annotation.Annotation> annotations, Moshi moshi) {
            // Declines any type that carries qualifier annotations, leaving it to other factories.
            if (!annotations.isEmpty()) return null;
            Class<?> rawType = Types.getRawType(type);
            // Declines types that are not enums.
            if (!rawType.isEnum()) return null;
            Json json = (Json) rawType.getAnnotation(Json.class);
            // Declines enums without @Json, so they keep the default enum handling.
            if (json == null) return null;
            // The adapter is made null-safe before return; if name() matches no constant,
            // construction throws IllegalArgumentException.
            return new EnumJsonAdapter(rawType, json.name()).nullSafe();
        }
    };
}
