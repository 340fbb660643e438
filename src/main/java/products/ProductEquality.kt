package products

import com.dormeria.lib.api.v1.models.ApiProduct

/** The same product in the same version: another product, or a changed one, asks for a new inquiry. */
infix fun ApiProduct.equality(other: ApiProduct): Boolean = id == other.id && version == other.version
