/*
 * Two helpers. One copies a map while dropping entries whose values are null. The other turns a
 * location address into display text, using the location name for a detailed address and a fixed
 * string resource otherwise.
 */
package calrivik;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.map.viewport.LocationAddress;
import text.ref.ErrorMessage;

public abstract class MapUtils {
    public static final <K, V> Map<K, V> toNonNullMap(Map<K, ? extends V> map) {
        return removeNulls(map);
    }

    public static final ErrorMessage toWrapped(LocationAddress address) {
        return toWrappedOrDefault(address);
    }

    private static final <K, V> Map<K, V> removeNulls(Map<K, ? extends V> map) {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<K, ? extends V> entry : map.entrySet()) {
            Object key = entry.getKey();
            V value = entry.getValue();
            // An entry with a null value yields no pair and is skipped, so {a=1, b=null} becomes
            // {a=1}.
            Pair pair = value != null ? TuplesKt.to(key, value) : null;
            if (pair != null) {
                arrayList.add(pair);
            }
        }
        // MapsKt.toMap builds a new map from the pairs and keeps their iteration order.
        return MapsKt.toMap(arrayList);
    }

    private static final ErrorMessage toWrappedOrDefault(LocationAddress address) {
        if (address instanceof LocationAddress.DetailedAddress) {
            return ErrorMessage.CREATOR.fromText(((LocationAddress.DetailedAddress) address).getLocationName());
        }
        // This fallback covers null and any address that is not a DetailedAddress.
        return ErrorMessage.CREATOR.fromResource(Integer.valueOf(StringRes.buttonRes));
    }
}
