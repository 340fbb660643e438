/*
 * Moshi adapter for one enum type that maps each constant to a JSON string and reads unknown
 * values as a fixed fallback constant. The constructor builds a names array in the same order as
 * the constants and compiles it into JsonReader.Options, so fromJson can match a string to an
 * index. writeEnum reverses that lookup through the constant's ordinal.
 */
package json.enums;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.EOFException;
import java.lang.reflect.Field;

final class EnumJsonAdapter extends JsonAdapter<Enum> {
    private final Class enumType;

    private final String[] names;

    private final Enum[] constants;

    private final JsonReader.Options options;

    private final Enum fallbackEnum;

    EnumJsonAdapter(Class classOfT, String fallbackName) {
        this.enumType = classOfT;
        // Enum.valueOf throws IllegalArgumentException when fallbackName matches no constant, so a
        // bad fallback fails at construction rather than while reading.
        this.fallbackEnum = Enum.valueOf((Class) enumType, fallbackName);

        try {
            constants = (Enum[]) enumType.getEnumConstants();
            names = new String[constants.length];

            for(int i = 0; i < constants.length; ++i) {
                Enum value = constants[i];
                String name = value.name();
                // Every enum constant is backed by a public static field of the same name, so
                // NoSuchFieldException is treated as impossible and rethrown as AssertionError.
                Field field = enumType.getField(name);
                Json annotation = field.getAnnotation(Json.class);
                // A @Json annotation on the constant overrides its JSON name; otherwise the Java
                // name is used, as in a constant RED with name "red" reading and writing "red".
                this.names[i] = annotation != null ? annotation.name() : value.name();
            }

            this.options = JsonReader.Options.of(names);
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Enum value) throws java.io.IOException {
        this.writeEnum(writer, value);
    }

    @Override
    public Enum fromJson(JsonReader reader) throws java.io.IOException {
        // selectString returns the matching index. For names ["A", "b"], reading "b" gives 1 and
        // so constants[1]. It returns -1 without consuming anything for an unlisted string or a
        // non-string token such as a number, object or null.
        int index = reader.selectString(this.options);
        if (index != -1) {
            return this.constants[index];
        } else {
            // Unrecognized value: skip it and fall back to the configured constant.
            reader.skipValue();
            return this.fallbackEnum;
        }
    }

    public void writeEnum(JsonWriter writer, Enum value) throws java.io.IOException {
        // The ordinal indexes names correctly because getEnumConstants lists the constants in
        // declaration order, the same order the ordinal counts. value must be non-null.
        writer.value(this.names[value.ordinal()]);
    }

    @Override
    public String toString() {
        return "JsonAdapter(" + this.enumType.getName() + ").fallbackEnum(" + this.fallbackEnum + ")";
    }
}
