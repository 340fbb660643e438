package app.passenger

import app.config.AppConfig
import app.passenger.options.iconRes
import app.passenger2.PassengerItem
import mapping.ItemMapper
import mapping.ListResolver

/**
 * Builds the passenger dialog's view model: the passenger types of the booking's product (ItemMapper)
 * and the product's passenger options, with the values of the passenger being edited.
 */
class PassengerComponent private constructor(
    private val appConfig: AppConfig,
    private val passengerSelectionFactory: PassengerSelectionFactory,
) {
    fun viewModel(): PassengerSelectionViewModel {
        val arguments = passengerSelectionFactory.passengerDialogArguments
        @Suppress("UNCHECKED_CAST")
        val types = ListResolver.resolveList(ItemMapper(), arguments) as List<PassengerItem>
        val chosen = arguments.passenger?.options.orEmpty().associateBy { it.id }
        val options = arguments.constraints.sylaVo.map { option ->
            PassengerItem.Option(chosen[option.id] ?: option, option.type.iconRes())
        }
        return passengerSelectionFactory.createViewModel((types + options).toSet())
    }

    class Builder internal constructor() {
        private var appConfig: AppConfig? = null
        private var passengerSelectionFactory: PassengerSelectionFactory? = null

        fun appConfig(appConfig: AppConfig) = apply { this.appConfig = appConfig }

        fun passengerSelectionFactory(factory: PassengerSelectionFactory) = apply { passengerSelectionFactory = factory }

        fun build() = PassengerComponent(checkNotNull(appConfig), checkNotNull(passengerSelectionFactory))
    }

    companion object {
        fun builder() = Builder()
    }
}

/** Passenger types come before the options; within each group the product's order is kept. */
internal fun PassengerItem.sortKey(): Int = when (this) {
    is PassengerItem.Passenger -> 0
    is PassengerItem.Option -> 1
}
