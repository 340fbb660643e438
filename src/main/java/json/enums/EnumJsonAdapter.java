package json.enums;

import Zd.g_2;
import Zd.h_2;
import Zd.k_2;
import Zd.m_2;
import Zd.q_2;

import java.io.EOFException;
import java.lang.reflect.Field;

final class EnumJsonAdapter extends h_2 {
    private final Class enumType;

    private final String[] names;

    private final Enum[] constants;

    private final m_2.b_2 options;

    private final Enum fallbackEnum;

    EnumJsonAdapter(Class classOfT, String fallbackName) {
        this.enumType = classOfT;
        // Resolved first, so an invalid fallback name fails as soon as the adapter is built.
        this.fallbackEnum = Enum.valueOf(enumType, fallbackName);

        try {
            constants = (Enum[]) enumType.getEnumConstants();
            names = new String[constants.length];

            for(int i = 0; i < constants.length; ++i) {
                Enum value = constants[i];
                String name = value.name();
                // getField on an enum constant's own name always succeeds, so the
                // NoSuchFieldException below never happens in practice.
                Field field = enumType.getField(name);
                g_2 annotation = (g_2)field.getAnnotation(g_2.class);
                // A g_2 annotation on the constant overrides its JSON name; otherwise the Java
                // name is used, as in a constant RED with name "red" reading and writing "red".
                this.names[i] = annotation != null ? annotation.name() : value.name();
            }

            // Options are built in constant order, so a match index maps straight onto constants.
            this.options = m_2.b_2.a(names);
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void j(q_2 writer, Object value) {
        this.writeEnum(writer, (Enum)value);
    }

    @Override
    public Enum b(m_2 reader) throws k_2, EOFException {
        // Returns -1 when the next value matches none of the names.
        int index = reader.V(this.options);
        if (index != -1) {
            return this.constants[index];
        } else {
            // Unrecognized value: skip it and fall back to the configured constant.
            reader.I();
            return this.fallbackEnum;
        }
    }

    public void writeEnum(q_2 writer, Enum value) {
        // Writes the same name used for reading, found by ordinal; a null value would throw
        // NullPointerException here.
        writer.E0(this.names[value.ordinal()]);
    }

    @Override
    public String toString() {
        return "JsonAdapter(" + this.enumType.getName() + ").fallbackEnum(" + this.fallbackEnum + ")";
    }
}
