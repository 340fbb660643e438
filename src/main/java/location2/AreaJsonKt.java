package location2;

import app.booking.model2.Product;

import com.dormeria.lib.api.v1.models.ApiArea;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public abstract class AreaJsonKt {
    public static final SelectedProductArea toFeature(Product product, Function1 buildGeometry) {
        return buildFeature(product, buildGeometry);
    }

    public static final JSONObject toJson(ApiArea apiArea) {
        return serializeArea(apiArea);
    }

    /**
     * The geometry callback receives the geometry of the product's DRT area, and the feature is
     * keyed by the product id.
     */
    private static final SelectedProductArea buildFeature(Product product, Function1 buildGeometry) {
        return new SelectedProductArea(product.getId(), (JSONObject) buildGeometry.invoke(product.getDrtArea().getArea()));
    }

    private static final JSONObject serializeArea(ApiArea apiArea) {
        try {
            // A new adapter is built on every call, and its serialized output is parsed back into
            // a JSONObject.
            com.squareup.moshi.JsonAdapter adapter = new com.squareup.moshi.Moshi.Builder().build().adapter(ApiArea.class);
            return new JSONObject(adapter.toJson(apiArea));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any exception, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
