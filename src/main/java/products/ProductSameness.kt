package products

import com.dormeria.lib.api.v1.models.ApiProduct

/** The same product in the same version ([equality]): loading it again changes nothing. */
fun isSameProduct(old: ApiProduct, new: ApiProduct): Boolean = old equality new
