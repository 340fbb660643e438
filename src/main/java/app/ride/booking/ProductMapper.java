/*
 * Maps an ApiProduct, a DepartureTime and an EldeZo into a TimePickerConfig.
 */
package app.ride.booking;

import app.booking.DepartureTime;
import app.booking.model2.EldeZo;
import app.booking.model2.TimePickerConfig;
import com.dormeria.lib.api.v1.models.ApiProduct;

public interface ProductMapper {
   TimePickerConfig mapProduct(ApiProduct product, DepartureTime variant, EldeZo series);
}
