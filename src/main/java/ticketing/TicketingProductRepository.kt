/*
 * Loads every purchasable ticketing product for an access token by requesting numbered pages from
 * the API service and merging them into one list. fetchProducts drives collectPages, which calls
 * getNextPageResult for page 1, 2, 3 and so on until a page reports itself as the last or an error
 * arrives. getNextPageResult turns each network outcome into a ProductsResult and maps each API
 * product through toProduct. toProduct converts price types and purchase and redemption options
 * into domain types. Options and price types that the mapping does not recognise are logged and
 * become null rather than failing the load.
 */
package ticketing

import app.api.ApiService
import app.api.NetworkResult
import app.api.firstErrorCode
import app.api.logFailure
import errors.ErrorCode
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse.DataType.BOOLEAN
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse.DataType.INTEGER
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse.DataType.NUMBER
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse.DataType.OBJECT
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse.DataType.STRING
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse.Format.DATE
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse.Format.DATETIME
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse.Format.GEOLOCATION
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse.PriceType.EXACT
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse.PriceType.MIN
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse.PriceType.UNSUPPORTED
import text.ref.ErrorMessage
import app.payment10.ProductFilter
import logging.LogLevel
import logging.Logger
import logging.logWarning
import app.payment4.Money
import calrivik.Option
import calrivik.Option.OptionType.PURCHASE
import calrivik.Option.OptionType.REDEMPTION
import calrivik.TicketingProduct
import app.format.TimeSource

public class TicketingProductRepository(
    private val timeProvider: TimeSource,
    private val iokiService: ApiService,
) : GetTicketingProductsAction {

    /**
     * Starts at page 1 with nothing accumulated and passes getNextPageResult as the fetch
     * function, so collectPages does no network work itself.
     */
    override suspend fun fetchProducts(accessToken: String): GetTicketingProductsAction.Result =
        collectPages(
            currentPage = 1,
            accessToken = accessToken,
            accumulated = emptyList(),
            fetch = ::getNextPageResult,
        )

    // Loads pages until the last one; if a later page fails, the products loaded so far are returned.
    private suspend fun collectPages(
        currentPage: Int,
        accessToken: String,
        accumulated: List<TicketingProduct>,
        fetch: suspend (Int, String) -> ProductsResult,
    ): GetTicketingProductsAction.Result {
        // The page number and the list are copied into locals so the loop can advance them; acc +=
        // on a read-only List builds a new list rather than mutating the caller's.
        var page = currentPage
        var acc = accumulated
        while (true) {
            val result = fetch(page, accessToken)
            when (result) {
                is ProductsResult.Success -> {
                    // Example: page 1 returns 3 products with lastPage false, and page 2 returns 2
                    // with lastPage true, so the result holds 5 products after two requests. A
                    // page that never reports lastPage true keeps the loop requesting further
                    // pages.
                    if (result.lastPage) {
                        return GetTicketingProductsAction.Result.Success(acc + result.ticketingProducts)
                    }
                    acc += result.ticketingProducts
                    page += 1
                }
                is ProductsResult.Error -> {
                    // Partial results win over the error: if page 1 yields 3 products and page 2
                    // fails, the caller gets Success with those 3 and the error message is
                    // discarded. The error surfaces as Failure only when nothing has been
                    // collected, which includes the case where earlier pages were all empty.
                    return if (acc.isNotEmpty()) {
                        GetTicketingProductsAction.Result.Success(acc)
                    } else {
                        GetTicketingProductsAction.Result.Failure(result.message)
                    }
                }
                else -> {
                    return GetTicketingProductsAction.Result.Failure(ErrorMessage.fromResource(ErrorCode.UNKNOWN))
                }
            }
        }
    }

    /**
     * Requests one page filtered to purchasable products, and every failure branch yields
     * ProductsResult.Error. A missing meta block or a missing lastPage value counts as the last
     * page, which ends the paging loop instead of requesting another page.
     */
    private suspend fun getNextPageResult(page: Int, accessToken: String): ProductsResult =
        when (
            val response = iokiService.getAllTicketingProducts(
                filter = ProductFilter.PURCHASABLE,
                accessToken = accessToken,
                page = page,
            )
        ) {
            is NetworkResult.Success ->
                ProductsResult.Success(
                    ticketingProducts = response.data.map { productResponse -> productResponse.toProduct() },
                    lastPage = response.meta?.lastPage ?: true,
                )
            is NetworkResult.Failure.ApiFailure.Generic -> {
                // Only this API failure is logged here; intercepted failures below use the same
                // error-code fallback without logging.
                logFailure(response) { "error loading ticketing shop products" }
                // The first error code in the response becomes the message, falling back to the
                // unknown error code when there is none.
                ProductsResult.Error(
                    message = response.firstErrorCode() ?: ErrorMessage.fromResource(ErrorCode.UNKNOWN),
                )
            }
            is NetworkResult.Failure.ApiFailure.InterceptedFailure ->
                ProductsResult.Error(
                    message = response.firstErrorCode() ?: ErrorMessage.fromResource(ErrorCode.UNKNOWN),
                )
            is NetworkResult.Failure.ConnectivityFailure -> {
                // Connectivity problems map to the connectivity error code, while the generic
                // failure below maps to unknown.
                logWarning(response.error)
                ProductsResult.Error(ErrorMessage.fromResource(ErrorCode.CONNECTIVITY))
            }
            is NetworkResult.Failure.GenericFailure -> {
                logWarning(response.error)
                ProductsResult.Error(ErrorMessage.fromResource(ErrorCode.UNKNOWN))
            }
        }

    /**
     * Slug, name, description and value are passed positionally in that order, so they must line
     * up with the DropdownItem constructor.
     */
    private fun ApiTicketingProductResponse.EnumItem.toOptionItem(): Option.DropdownOption.DropdownItem =
        Option.DropdownOption.DropdownItem(
            slug, name, description, value,
        )

    /**
     * Picks a date constraint from the option's name: "birth_date" gives BIRTHDAY, "valid_from"
     * gives FUTURE, and any other name gives NONE.
     */
    private fun String.toDateOptionKind(): Option.DateOption.DateConstraint = when (this) {
        "birth_date" -> Option.DateOption.DateConstraint.BIRTHDAY
        "valid_from" -> Option.DateOption.DateConstraint.FUTURE
        else -> Option.DateOption.DateConstraint.NONE
    }

    /**
     * Converts one API option into a domain option tagged with the given purchase or redemption
     * type, or returns null when its data type and format combination is not handled.
     */
    private fun ApiTicketingProductResponse.Option.toOption(optionType: Option.OptionType): Option? {
        // Branch order matters: the STRING branches for the DATE and DATETIME formats are checked
        // before isEnum and before plain STRING. So a string with format DATE becomes a DateOption
        // even if it is also an enum, and only strings that match none of these become a
        // StringOption.
        return when {
            // In every branch a missing description becomes an empty string, and the trailing
            // arguments are passed as null.
            dataType == BOOLEAN -> Option.BooleanOption(
                name,
                label,
                description.orEmpty(),
                required,
                optionType,
                null,
            )
            dataType == INTEGER -> Option.IntegerOption(
                name,
                label,
                description.orEmpty(),
                required,
                optionType,
                null,
            )
            dataType == NUMBER -> Option.NumberOption(
                name,
                label,
                description.orEmpty(),
                required,
                optionType,
                null,
            )
            // Date options carry the time source's zone and a constraint taken from the option
            // name, so an option named "birth_date" gets BIRTHDAY.
            dataType == STRING && format == DATE -> Option.DateOption(
                name,
                label,
                description.orEmpty(),
                required,
                optionType,
                null,
                null,
                timeProvider.zone(),
                name.toDateOptionKind(),
            )
            // Date-time options also get the zone, but no constraint based on the name.
            dataType == STRING && format == DATETIME -> Option.DateTimeOption(
                name,
                label,
                description.orEmpty(),
                required,
                optionType,
                null,
                null,
                null,
                null,
                timeProvider.zone(),
            )
            // Each enum item becomes a dropdown item, keeping the API's order.
            dataType == STRING && isEnum -> Option.DropdownOption(
                name,
                label,
                description.orEmpty(),
                required,
                optionType,
                enumItems.map { it.toOptionItem() },
                null,
            )
            dataType == STRING -> Option.StringOption(
                name,
                label,
                description.orEmpty(),
                required,
                optionType,
                null,
            )
            // OBJECT is handled only with the GEOLOCATION format, so any other OBJECT option falls
            // through to the else branch.
            dataType == OBJECT && format == GEOLOCATION -> Option.GeolocationOption(
                name,
                label,
                description.orEmpty(),
                required,
                optionType,
                null,
                null,
                null,
            )
            else -> {
                // The level check means the warning text is built only when WARN output is
                // enabled.
                if (Logger.isLoggable(LogLevel.WARN)) {
                    Logger.warn(this@toOption, "Unsupported DataType from backend for '${this@toOption}'", null)
                }
                // Returning null lets toProduct drop the option through mapNotNull instead of
                // failing the whole product.
                null
            }
        }
    }

    /**
     * Builds the domain product positionally from the API fields. The price becomes Money from its
     * amount and currency only when present, and options that toOption cannot map are filtered out
     * of both lists.
     */
    private fun ApiTicketingProductResponse.toProduct(): TicketingProduct =
        TicketingProduct(
            id,
            slug,
            name,
            description,
            purchasable,
            purchasableFrom,
            purchasableUntil,
            priceType.toPriceType(),
            price?.let { moneyValue -> Money(moneyValue.amount, moneyValue.currency) },
            purchaseOptions.mapNotNull { opt ->
                opt.toOption(optionType = PURCHASE)
            },
            redemptionOptions.mapNotNull { opt ->
                opt.toOption(optionType = REDEMPTION)
            },
        )

    /**
     * Maps the API price type one to one; UNSUPPORTED is logged at error level and yields a null
     * price type, so the product is still returned.
     */
    private fun ApiTicketingProductResponse.PriceType.toPriceType(): TicketingProduct.PriceType? = when (this) {
        EXACT -> TicketingProduct.PriceType.EXACT
        MIN -> TicketingProduct.PriceType.MIN
        UNSUPPORTED -> {
            if (Logger.isLoggable(LogLevel.ERROR)) {
                Logger.error(this, "Unsupported price type encountered for ticketing product: $this", null)
            }
            null
        }
    }
}
