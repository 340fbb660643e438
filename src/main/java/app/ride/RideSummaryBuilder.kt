/*
 * Builds the summary rows shown for a ride response and wraps them in a MapsInterceptor as the
 * result of handleRideResponse. The products list is fetched first and the product whose id
 * matches the response's productId is found; failing either step ends the call with the
 * product-error outcome. That product drives two steps: turning the response passengers into
 * selections, whose options are totalled per option id, and resolving the ride option slugs into
 * typed ride options. Fixed rows come from the response alone and drop out when their data is
 * absent. The class keeps no mutable state, so each call builds its maps afresh.
 */
package app.ride

import app.booking.Passenger
import app.booking.model.PassengerOption
import app.booking.model.RideOption
import app.booking.model.value
import app.booking.model.getOptionValue
import app.passenger.options.iconRes
import app.passenger.options.serviceIconRes
import app.payment2.FormatPaymentMethodAction.DisplayMode
import app.booking.model.withValue
import app.booking.toPassengerSelections
import app.booking.toRideOptions
import app.payment2.FormatMoneyAction
import app.payment2.FormatPaymentMethodAction
import app.payment3.toDomain
import app.payment4.Money
import app.bootstrap2.GetAllProductsAction
import com.dormeria.lib.api.v1.models.ApiFareResponse
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.RidePriceState
import com.dormeria.lib.api.v1.models.priceState
import resources2.IconType
import app.connectivity.ActionOutcome
import result.Result2
import ride.details.SummaryRow
import ride.details.TitleError
import errors.ErrorCode
import summary.SummaryItem
import text.ref.ErrorMessage

class RideSummaryBuilder(
    private val getAllProductsAction: GetAllProductsAction,
    private val formatMoneyAction: FormatMoneyAction,
    private val formatPaymentMethodAction: FormatPaymentMethodAction,
) : RideResponseHandler {
    /**
     * Keyed on option id, so the same option from different passengers folds into one entry. The
     * first time an id is seen it stores the option with defaultValue(). Later times keep that
     * first option object and replace only the value with updateValue(current). Stored pairs are
     * never null, so the null branch means only that the id is absent.
     */
    private fun MutableMap<String, Pair<PassengerOption, Any?>>.mergeOptionEntry(
        option: PassengerOption,
        defaultValue: () -> Any?,
        updateValue: (Any?) -> Any?
    ) {
        when (val it = this[option.id]) {
            null -> {
                this[option.id] = option to defaultValue()
            }

            else -> {
                this.replace(option.id, it.copy(second = updateValue(it.second)))
            }
        }
    }

    /**
     * No row when the response has no booking or the booking has no verification code; otherwise
     * the code text is the row's value.
     */
    private fun bookingItem(response: ApiRideResponse): SummaryItem? =
        response.booking?.let {
            it.verificationCode?.let { it1 ->
                SummaryItem(
                    iconResource = IconType.VERIFICATION_CODE,
                    label = ErrorMessage.fromResource(ErrorCode.VERIFICATION_CODE),
                    value = ErrorMessage.fromText(it1),
                )
            }
        }

    /**
     * Folds every option of every selected passenger into one row per option id.
     */
    private fun groupOptionValues(
        selectedPassengers: List<Passenger>
    ): List<SummaryItem> {
        val counts = mutableMapOf<String, Pair<PassengerOption, Any?>>()
        val options = selectedPassengers.map { it.options }
            .flatten()
        // toSet keeps first-seen order and mutableMapOf keeps insertion order, so rows follow the
        // order in which each option id first appears across passengers.
        val optionKeys = options.map { it.id }.toSet()
        optionKeys.forEach { key ->
            options.filter { it.id == key }.forEach {
                when (it) {
                    is PassengerOption.BooleanPassengerOption -> {
                        // Booleans count occurrences without reading the option's value: three
                        // passengers carrying the option give 3.
                        counts.mergeOptionEntry(
                            option = it,
                            defaultValue = { 1 },
                            updateValue = { value ->
                                (value as Int) + 1
                            }
                        )
                    }

                    is PassengerOption.IntegerPassengerOption -> {
                        // Integer values are summed with null treated as 0, e.g. 2 and 1
                        // give 3; a null first value starts the total at 0.
                        counts.mergeOptionEntry(
                            option = it,
                            defaultValue = { it.value ?: 0 },
                            updateValue = { value ->
                                (value as Int?)?.plus(it.value ?: 0)
                            }
                        )
                    }

                    is PassengerOption.StringPassengerOption -> {
                        // Strings collect every passenger's value in order, nulls included; the
                        // nulls are dropped only when the row text is built.
                        counts.mergeOptionEntry(
                            option = it,
                            defaultValue = { listOf(it.value) },
                            updateValue = { value ->
                                (value as List<*>) + listOf(it.value)
                            }
                        )
                    }
                }
            }
        }
        // Label and icon come from the first option stored for the id; the value is the folded
        // total or list.
        return counts.map { (_, data) ->
            val (option, value) = data
            val label = ErrorMessage.fromText(option.name)
            val iconRes = option.type.iconRes()
            // Boolean and integer totals are shown as numbers, and string lists as their non-null
            // entries joined with ", ", so ["A", null, "B"] becomes "A, B".
            val valueMessage = when (option) {
                is PassengerOption.BooleanPassengerOption,
                is PassengerOption.IntegerPassengerOption -> ErrorMessage.fromText(
                    (value as Int).toString()
                )

                is PassengerOption.StringPassengerOption -> ErrorMessage.fromText(
                    (value as List<*>)
                        .filterNotNull()
                        .joinToString()
                )
            }
            SummaryItem(
                iconResource = iconRes,
                label = label,
                value = valueMessage
            )
        }
    }

    /**
     * Each response option is matched by slug to the product's ride option id and given the
     * response's value, and slugs the product lacks are dropped. Rows are then left out when a
     * boolean is false, an integer is 0 or a string is null or empty. Rows keep the order of
     * response.options.
     */
    private fun buildOptionItems(
        response: ApiRideResponse,
        product: ApiProduct
    ) = product.productRideOptions
        .toRideOptions(false)
        .let { options ->
            response.options
                .mapNotNull { rideOption ->
                    options.firstOrNull { it.id == rideOption.slug }
                        ?.withValue(rideOption.value)
                }
                .filter { option ->
                    when (option) {
                        is RideOption.BooleanRideOption -> option.value != false
                        is RideOption.IntegerRideOption -> option.value != 0
                        is RideOption.StringRideOption -> !option.value.isNullOrEmpty()
                    }
                }
                .map { option ->
                    SummaryItem(
                        iconResource = option.type.serviceIconRes(),
                        label = ErrorMessage.fromText(option.name),
                        value = ErrorMessage.fromText(option.getOptionValue().toString())
                    )
                }
        }

    /**
     * A null or blank promo code gives no row; otherwise the code is the label and
     * ErrorMessage.NONE the value.
     */
    private fun promoCodeItem(response: ApiRideResponse) = response.promoCode
        ?.takeUnless { it.isBlank() }
        ?.let {
            SummaryItem(
                iconResource = SummaryRow.PROMO_CODE,
                label = ErrorMessage.fromText(it),
                value = ErrorMessage.NONE,
            )
        }

    /**
     * Counts entries in response.passengers, not the selections built from them.
     */
    private fun passengerCountItem(response: ApiRideResponse): SummaryItem =
        SummaryItem(
            iconResource = IconType.PASSENGERS,
            label = ErrorMessage.fromResource(ErrorCode.PASSENGER_COUNT),
            value = ErrorMessage.fromText(response.passengers.size.toString()),
        )

    private fun paymentItem(response: ApiRideResponse) = when (val state = response.priceState()) {
        RidePriceState.None -> null

        RidePriceState.Free -> SummaryItem(
            iconResource = IconType.PRICE,
            label = ErrorMessage.fromResource(ErrorCode.PRICE_FREE),
            value = ErrorMessage.NONE,
        )

        RidePriceState.Unavailable -> SummaryItem(
            iconResource = IconType.PRICE,
            label = ErrorMessage.fromResource(ErrorCode.PRICE_UNAVAILABLE),
            value = ErrorMessage.NONE,
        )

        is RidePriceState.Price -> SummaryItem(
            iconResource = IconType.PRICE,
            label = state.amount.formatPrice(
                type = state.type,
                formatMoney = formatMoneyAction,
                currency = state.currency
            ),
            value = ErrorMessage.NONE,
        )

        is RidePriceState.PaymentMethodAndPrice -> SummaryItem(
            iconResource = IconType.PRICE,
            label = state.paymentMethod.toDomain()
                ?.let { formatPaymentMethodAction.render(it, DisplayMode.TITLE_ONLY) }
                ?: ErrorMessage.NONE,
            value = state.amount.formatPrice(
                type = state.type,
                formatMoney = formatMoneyAction,
                currency = state.currency
            )
        )
    }

    /**
     * No row without a tip; the tip amount is passed to the formatter as minor units with its own
     * currency.
     */
    private fun tipItem(response: ApiRideResponse): SummaryItem? = response.tip?.let { tip ->
        SummaryItem(
            iconResource = SummaryRow.TIP,
            label = ErrorMessage.fromResource(TitleError.key),
            value = formatMoneyAction.format(
                Money(
                    minorUnits = tip.amount.amount,
                    currency = tip.amount.currency
                )
            )
        )
    }

    /**
     * The receiver is an amount in minor units. withErrorCode is true only for ESTIMATE prices, so
     * 1250 of an estimate and 1250 of any other price type reach the formatter with different
     * flags.
     */
    private fun Int.formatPrice(
        type: ApiFareResponse.BookingPriceType,
        formatMoney: FormatMoneyAction,
        currency: String
    ): ErrorMessage = formatMoney(
        money = Money(minorUnits = this, currency = currency),
        withErrorCode = type == ApiFareResponse.BookingPriceType.ESTIMATE
    )


    override suspend fun handleRideResponse(response: ApiRideResponse): Result2<MapsInterceptor, ActionOutcome> {
        // Any failure while loading products becomes the product-error outcome, and the original
        // failure is dropped.
        val products = when (val r = getAllProductsAction()) {
            is Result2.ApiFailure -> return ActionOutcome.ProductErrorCompanion.failure()
            is Result2.ApiSuccess -> r.value
        }
        // A response whose productId matches none of the loaded products fails in the same way.
        val selectedProduct = products.firstOrNull { product ->
            product.id == response.productId
        } ?: return ActionOutcome.ProductErrorCompanion.failure()
        // allowSkip is false when the selections are built.
        val passengers = response.passengers
            .toPassengerSelections(
                product = selectedProduct,
                allowSkip = false
            )
        val options = selectedProduct.productRideOptions.toRideOptions(false)
            .let { ros ->
                response.options
                    .mapNotNull { ro ->
                        ros.firstOrNull { it.id == ro.slug }
                    }
            }

        // Row order is fixed here: booking code, price, passenger count, tip and promo code, with
        // absent ones removed, then the totalled passenger options, then the ride options.
        return listOfNotNull(
            bookingItem(response),
            paymentItem(response),
            passengerCountItem(response),
            tipItem(response),
            promoCodeItem(response),
        ).plus(
            groupOptionValues(passengers)
        ).plus(
            buildOptionItems(
                response = response,
                product = selectedProduct
            )
        ).let { Result2.ApiSuccess(it).value }
            .let { Result2.ApiSuccess(MapsInterceptor(it)) }
    }
}
