/*
 * Maps three product ride options through toRideOptions, with and without the bookable filter. The
 * filter drops the non-bookable option, and the OBJECT-typed option is not kept even though it is
 * bookable.
 */
package booking

import app.booking.model.RideOption
import app.booking.toRideOptions
import com.dormeria.lib.api.v1.models.ApiProduct
import org.junit.Assert.assertEquals
import org.junit.Test

/** The product's ride options as the booking flow offers them. */
class RideMappingTest {
    @Test
    fun bookableRideOptionsKeepSlugNameAndType() {
        val options = listOf(
            ApiProduct.RideOptions(ApiProduct.DataType.BOOLEAN, "storage", "Storage", ApiProduct.RideOptions.OptionType.STORAGE, true),
            ApiProduct.RideOptions(ApiProduct.DataType.INTEGER, "others", "Others", ApiProduct.RideOptions.OptionType.BOOK_FOR_OTHERS, false),
            ApiProduct.RideOptions(ApiProduct.DataType.OBJECT, "odd", "Odd", ApiProduct.RideOptions.OptionType.DEFAULT, true),
        )

        // Only the boolean storage option survives, keeping its slug, name and type, with null as
        // the last value.
        assertEquals(
            listOf(RideOption.BooleanRideOption("storage", "Storage", RideOption.RideOptionType.STORAGE, null)),
            options.toRideOptions(bookableOnly = true),
        )
        // Without the filter, two of the three options map.
        assertEquals(2, options.toRideOptions(bookableOnly = false).size)
    }
}
