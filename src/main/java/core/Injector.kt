package core

import com.dormeria.lib.api.v1.models.ApiProduct

/** What the bookings list hands to a new booking: the product of the ride booked again. */
object Injector {
    private val products = ProductRepository()

    fun instance() = this

    fun productRepository() = products

    /** The product a new booking starts with. */
    class ProductRepository {
        var product: ApiProduct? = null
            private set

        fun save(product: ApiProduct) {
            this.product = product
        }
    }
}
