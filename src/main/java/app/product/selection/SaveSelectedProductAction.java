/*
 * Consumer contract taking one ApiProduct per call and returning nothing.
 */
package app.product.selection;

import com.dormeria.lib.api.v1.models.ApiProduct;

public interface SaveSelectedProductAction {
    void accept(ApiProduct apiProduct);
}
