/*
 * Stores an arbitrary value in an Android Bundle under a key by picking the typed put method that
 * matches the value's runtime class. The public method just delegates to a private chain of
 * instanceof checks, and any value matching none of them throws.
 */
package app.common.navigation;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

import java.io.Serializable;

public abstract class BundleUtils {
    public static final void putValue(Bundle bundle, String str, Object obj) {
        putValueByType(bundle, str, obj);
    }

    /**
     * The checks run in order and the first match wins, which sets precedence. A String is caught
     * before the CharSequence branch and goes to putString. An object that is both Parcelable and
     * Serializable is stored as Parcelable. A Boolean or Double matches no earlier branch and
     * falls through to putSerializable.
     */
    private static final void putValueByType(Bundle bundle, String str, Object obj) {
        if (obj instanceof String) {
            bundle.putString(str, (String) obj);
            return;
        }
        if (obj instanceof Integer) {
            // The boxed value is unboxed through Number, so the Bundle holds a primitive int.
            bundle.putInt(str, ((Number) obj).intValue());
            return;
        }
        if (obj instanceof Short) {
            bundle.putShort(str, ((Number) obj).shortValue());
            return;
        }
        if (obj instanceof Long) {
            bundle.putLong(str, ((Number) obj).longValue());
            return;
        }
        if (obj instanceof Byte) {
            bundle.putByte(str, ((Number) obj).byteValue());
            return;
        }
        if (obj instanceof byte[]) {
            bundle.putByteArray(str, (byte[]) obj);
            return;
        }
        if (obj instanceof Character) {
            bundle.putChar(str, ((Character) obj).charValue());
            return;
        }
        if (obj instanceof char[]) {
            bundle.putCharArray(str, (char[]) obj);
            return;
        }
        if (obj instanceof CharSequence) {
            bundle.putCharSequence(str, (CharSequence) obj);
            return;
        }
        if (obj instanceof Float) {
            bundle.putFloat(str, ((Number) obj).floatValue());
            return;
        }
        if (obj instanceof Bundle) {
            bundle.putBundle(str, (Bundle) obj);
            return;
        }
        if (obj instanceof Binder) {
            // A Binder is stored through the androidx BundleCompat helper as an IBinder rather
            // than with a direct Bundle call.
            androidx.core.app.BundleCompat.putBinder(bundle, str, (IBinder) obj);
        } else if (obj instanceof Parcelable) {
            bundle.putParcelable(str, (Parcelable) obj);
        } else {
            if (obj instanceof Serializable) {
                bundle.putSerializable(str, (Serializable) obj);
                return;
            }
            // Null fails every instanceof check, so a null value also lands here, and the message
            // reads "('null')".
            throw new IllegalStateException("Type of property ('" + obj + "') is not supported for key ('" + str + "').");
        }
    }
}
