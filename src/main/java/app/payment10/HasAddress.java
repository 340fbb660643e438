/*
 * Contract for types that expose an ApiAddress through a single getter.
 */
package app.payment10;

import com.dormeria.lib.api.v1.models.ApiAddress;

public interface HasAddress {
    ApiAddress getAddress();
}
