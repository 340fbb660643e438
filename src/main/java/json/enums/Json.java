package json.enums;

import Zd.h_2;
import Zd.t_2;
import Zd.x_2;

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
    h_2.d_2 adapterFactory = new h_2.d_2() {
        @Override
        public h_2 a(Type type, Set annotations, t_2 moshi) {
            // Declines any type that carries qualifier annotations, leaving it to other factories.
            if (!annotations.isEmpty()) return null;
            Class rawType = x_2.g(type);
            // Declines types that are not enums.
            if (!rawType.isEnum()) return null;
            Json json = (Json) rawType.getAnnotation(Json.class);
            // Declines enums without @Json, so they keep the default enum handling.
            if (json == null) return null;
            // The adapter is passed through f() before return; if name() matches no constant,
            // construction throws IllegalArgumentException.
            return new EnumJsonAdapter(rawType, json.name()).f();
        }
    };
}
