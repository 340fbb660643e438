/*
 * A view model that loads the ticketing products of a shop, shows them through a state flow, lets
 * the user pick one product and fill in its purchase and redemption options, and then buys it.
 * When it is created it fetches the products once; success moves the state from InitState to
 * ReadyState with the tickets mapped for the UI, and failure is sent to the navigator. Every
 * select method and purchase requires ReadyState and rebuilds the ticket list, changing only the
 * matching option of the selected product. A purchase sets isLoading, then either sends the
 * failure to the navigator or emits the success value as a refresh event, and then clears
 * isLoading.
 */
package calrivik

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.format.DateFormatter
import app.map.viewport.LocationAddress
import app.payment2.FormatMoneyAction
import app.payment2.TicketingProductPurchaser
import app.payment4.PaymentMethod
import app.retry.toLoggedState
import com.dormeria.lib.api.v1.models.ApiPoint
import di.component.SheetComponent
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ticketing.GetTicketingProductsAction
import calrivik.Option.DateTimeOption
import calrivik.Option.GeolocationOption
import calrivik.Option.OptionType

/**
 * shopSlug may be null and is passed unchanged both to the product fetch and to every purchase.
 */
class PublicTransportCalriVikViewModel(
    private val shopSlug: String?,
    private val getTicketingProductsAction: GetTicketingProductsAction,
    private val timeFormatter: DateFormatter,
    private val formatMoneyAction: FormatMoneyAction,
    private val purchaseTicketingProductsAction: TicketingProductPurchaser
) : CalriVikViewModel() {

    /**
     * The single mutable state holder, seeded with InitState; every state change in this class
     * writes its value directly.
     */
    private val uiState: MutableStateFlow<PurchaseState> =
        toLoggedState(PurchaseState.InitState, viewModelScope, "PublicTransportCalriVik")

    /**
     * No replay and no buffer, so emit suspends until every current collector has received the
     * value, and a value emitted with no collectors is dropped. It carries the purchase result on
     * success and null for a plain refresh.
     */
    private val refreshEvents = MutableSharedFlow<String?>()

    /**
     * Shared sheet navigator, used both to emit failures and as the source of navigationEvents.
     */
    private val navigator = SheetComponent.get()

    override val state: StateFlow<PurchaseState> = uiState

    override val navigationEvents = navigator.navigationEvents()

    override val refreshEventsFlow: Flow<String?> = refreshEvents

    init {
        // Runs once per view model in viewModelScope, so the fetch is cancelled when the scope is
        // cleared.
        viewModelScope.launch {
            when (val result = getTicketingProductsAction.execute(shopSlug)) {
                is GetTicketingProductsAction.Result.Failure -> {
                    // This coroutine is the only code that turns InitState into ReadyState, so
                    // reaching ReadyState here is treated as an error.
                    when (uiState.value) {
                        is PurchaseState.InitState -> {
                            // The state stays InitState, so later select or purchase calls throw,
                            // and refresh can only emit a null refresh event.
                            navigator.emit(result.value)
                        }
                        is PurchaseState.ReadyState -> {
                            error("Unexpected state ${uiState.value}")
                        }
                    }
                }
                is GetTicketingProductsAction.Result.Success -> {
                    when (val currentState = uiState.value) {
                        is PurchaseState.InitState -> {
                            // Starts with no product selected and loading off.
                            uiState.value = PurchaseState.ReadyState(
                                isLoading = false,
                                tickets = result.value
                                    .map { it.toUi() },
                                selectedTicketingProductSlug = null
                            )
                        }
                        is PurchaseState.ReadyState -> {
                            error("Unexpected state $currentState")
                        }
                    }
                }
            }
        }
    }

    override fun purchase(
        paymentMethod: PaymentMethod,
        ticketingProductSlug: String,
        hostFragment: Fragment
    ) {
        // The state check runs before launch, so a call made in InitState throws on the caller's
        // thread; the snapshot taken here is reused for every state write below.
        val currentState = (uiState.value as? PurchaseState.ReadyState)
            ?: error("Unexpected state $uiState}")
        viewModelScope.launch {
            val ticketingProduct = currentState.tickets
                .firstOrNull { it.slug == ticketingProductSlug }
            // A missing product or a null id throws inside the coroutine, and after this check
            // both are treated as non-null.
            if (ticketingProduct?.id == null) {
                error("Ticketing product with slug $ticketingProductSlug must not be null")
            }
            uiState.value = currentState.copy(isLoading = true)
            // Options become a slug-to-value map before conversion; with duplicate slugs,
            // associate keeps the last value.
            val purchaseOptions = ticketingProduct.purchaseOptions
                .associate { it.slug to it.value }
                .toPaymentMap()
            val redemptionOptions = ticketingProduct.redemptionOptions
                .associate { it.slug to it.value }
                .toPaymentMap()
            when (
                val result = purchaseTicketingProductsAction.purchase(
                    ticketingProduct.id, shopSlug,
                    hostFragment,
                    purchaseOptions,
                    redemptionOptions,
                    paymentMethod
                )
            ) {
                is TicketingProductPurchaser.Result.Failure -> {
                    navigator.emit(result.value)
                }
                is TicketingProductPurchaser.Result.Success -> {
                    // A separate launch keeps the loading reset below from waiting while the
                    // unbuffered shared flow suspends on slow collectors.
                    viewModelScope.launch {
                        refreshEvents.emit(result.value)
                    }
                }
            }
            // Writes back the snapshot from before the launch, so any option changes made while
            // the purchase was suspended are replaced by the earlier values.
            uiState.value = currentState.copy(isLoading = false)
        }
    }

    /**
     * date is in epoch milliseconds; only the option with this slug, in the chosen list of the
     * selected product, changes.
     */
    override fun selectDate(slug: String, date: Long, type: OptionType) {
        val current = (uiState.value as? PurchaseState.ReadyState)
            ?: error("Unexpected state $uiState}")
        uiState.value = current.copy(
            tickets = updateOptions(
                tickets = current.tickets,
                selectedTicketingProductSlug = current.selectedTicketingProductSlug,
                optionSlug = slug,
                optionsType = type
            ) {
                applyDate(date, it)
            }
        )
    }

    override fun selectLocation(slug: String, location: LocationAddress, type: OptionType) {
        val current = (uiState.value as? PurchaseState.ReadyState)
            ?: error("Unexpected state $uiState}")
        uiState.value =
            current.copy(
                tickets = updateOptions(
                    tickets = current.tickets,
                    selectedTicketingProductSlug = current.selectedTicketingProductSlug,
                    optionSlug = slug,
                    optionsType = type
                ) {
                    applyLocation(location, it)
                }
            )
    }

    override fun selectValue(slug: String, value: Any, type: OptionType) {
        val current = (uiState.value as? PurchaseState.ReadyState)
            ?: error("Unexpected state $uiState}")
        uiState.value =
            current.copy(
                tickets = updateOptions(
                    tickets = current.tickets,
                    selectedTicketingProductSlug = current.selectedTicketingProductSlug,
                    optionSlug = slug,
                    optionsType = type
                ) {
                    applyValue(value, it)
                }
            )
    }

    /**
     * The slug is not checked against the tickets; an unknown slug makes later option edits match
     * no ticket.
     */
    override fun selectProduct(ticketingProductSlug: String) {
        val current = (uiState.value as? PurchaseState.ReadyState)
            ?: error("Unexpected state $uiState}")
        uiState.value =
            current.copy(selectedTicketingProductSlug = ticketingProductSlug)
    }

    override fun selectTime(slug: String, hour: Int, minute: Int, type: OptionType) {
        val current = (uiState.value as? PurchaseState.ReadyState)
            ?: error("Unexpected state $uiState}")
        uiState.value =
            current.copy(
                tickets = updateOptions(
                    tickets = current.tickets,
                    selectedTicketingProductSlug = current.selectedTicketingProductSlug,
                    optionSlug = slug,
                    optionsType = type
                ) {
                    applyTime(hour, minute, it)
                }
            )
    }

    /**
     * Works like a back step: the first call clears a selected product, and only with no selection
     * is a null refresh event emitted.
     */
    override fun refresh() {
        when (val current = uiState.value) {
            is PurchaseState.InitState -> {
                viewModelScope.launch {
                    refreshEvents.emit(null)
                }
            }
            is PurchaseState.ReadyState -> {
                // A selected product is cleared without any reload.
                if (current.selectedTicketingProductSlug != null) {
                    uiState.value = current.copy(selectedTicketingProductSlug = null)
                } else {
                    viewModelScope.launch {
                        refreshEvents.emit(null)
                    }
                }
            }
        }
    }

    /**
     * The date text is formatted in the option's own zone with the short-or-today format, and
     * Option.withDate receives both the instant and the text.
     */
    private fun applyDate(date: Long, option: Option): Option {
        val instant = Instant.ofEpochMilli(date)
        return option.withDate(
            date = instant,
            dateText = timeFormatter.formatInstant(
                instant,
                option.getZoneId(),
                DateFormatter.DateFormat2.DATE_SHORT_OR_TODAY
            ).toString()
        )
    }

    private fun applyTime(hour: Int, minute: Int, option: Option): Option {
        return when (option) {
            is DateTimeOption -> {
                // An already chosen day is kept, otherwise today is used, both at the chosen time
                val date = (option.value ?: Instant.now()).atZone(option.zoneId)
                    .withHour(hour)
                    .withMinute(minute)
                    .toInstant()
                // withHour and withMinute keep the seconds, so a value of 09:05:42 with hour 14
                // and minute 30 becomes 14:30:42 on the same day in zoneId.
                option.copy(
                    value = date,
                    hourMinute = hour to minute,
                    timeText = timeFormatter.formatInstant(
                        date,
                        option.zoneId,
                        DateFormatter.DateFormat2.TIME
                    ).toString()
                )
            }
            else -> option
        }
    }

    private fun applyLocation(
        location: LocationAddress,
        option: Option
    ): Option {
        return when (option) {
            is GeolocationOption -> {
                // The text stored as formattedLocation comes from locationToErrorMessage.
                val formattedLocation = locationToErrorMessage(location)
                // value holds only the coordinates as an ApiPoint, while location keeps the full
                // address; options of any other type come back unchanged.
                option.copy(
                    value = ApiPoint(location.point.latitude, location.point.longitude),
                    location = location,
                    formattedLocation = formattedLocation
                )
            }
            else -> option
        }
    }

    /**
     * Unlike date, time and location, this applies to any option type through withValue.
     */
    private fun applyValue(value: Any, option: Option): Option {
        return option.withValue(value)
    }

    private fun PublicTransportTicketingProduct.toUi(): TicketingProductUi {
        return TicketingProductUi(
            id = this.id,
            slug = this.slug,
            name = this.name,
            description = this.description,
            priceText = this.price?.let {
                // The flag is true only for MIN price types; a null price gives null priceText
                // without calling the formatter.
                formatMoneyAction.format(
                    it,
                    this.priceType == TicketingProduct.PriceType.MIN
                )
            },
            purchaseOptions = this.purchaseOptions,
            redemptionOptions = this.redemptionOptions
        )
    }

    private fun TicketingProductUi.selectOptions(optionsType: OptionType): List<Option> {
        // Exhaustive over the two option types, so adding a type forces this and withOptions to be
        // updated.
        return when (optionsType) {
            OptionType.PURCHASE -> purchaseOptions
            OptionType.REDEMPTION -> redemptionOptions
        }
    }

    private fun TicketingProductUi.withOptions(
        optionType: OptionType,
        options: List<Option>
    ): TicketingProductUi {
        return when (optionType) {
            OptionType.PURCHASE -> copy(purchaseOptions = options)
            OptionType.REDEMPTION -> copy(redemptionOptions = options)
        }
    }

    private fun updateOptions(
        tickets: List<TicketingProductUi>,
        selectedTicketingProductSlug: String?,
        optionSlug: String,
        optionsType: OptionType,
        action: (Option) -> Option
    ): List<TicketingProductUi> {
        // replaceAll on a mutable copy keeps the size and order of the tickets while building a
        // new list for the state.
        return tickets
            .toMutableList()
            .apply {
                replaceAll(updateTicket(selectedTicketingProductSlug, optionsType, optionSlug, action))
            }
    }

    private fun updateTicket(
        selectedTicketingProductSlug: String?,
        optionsType: OptionType,
        optionSlug: String,
        action: (Option) -> Option
    ): (TicketingProductUi) -> TicketingProductUi {

        return {
            // A null selection matches no ticket whose slug is non-null, so option edits made
            // before selectProduct leave the list unchanged.
            if (it.slug != selectedTicketingProductSlug) {
                it
            } else {
                val options = it.selectOptions(optionsType)
                    .toMutableList()
                    .apply {
                        replaceAll(updateOption(optionSlug, action))
                    }
                it.withOptions(optionsType, options)
            }
        }
    }

    private fun updateOption(
        optionSlug: String,
        action: (Option) -> Option
    ): (Option) -> Option {
        return {
            // Every option with a matching slug is passed to action, so duplicate slugs in one
            // list are all updated.
            if (it.slug != optionSlug) {
                it
            } else {
                action.invoke(it)
            }
        }
    }
}
