package calrivik

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.map.viewport.LocationAddress
import app.payment4.PaymentMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import text.ref.ErrorMessage

/**
 * The ticket shop's view model (PublicTransportCalriVikViewModel) as CalriVikFragment uses it. It is the screen's
 * ScreenViewModel, which the shop's graph (ScreenComponentBuilder) gives out: that contract's members are these
 * under their compiled names.
 */
abstract class CalriVikViewModel : ScreenViewModel() {
    abstract val state: StateFlow<PurchaseState>

    /** The errors to show (a failed load or purchase). */
    abstract val navigationEvents: Flow<ErrorMessage>

    /** Emits when the shop closes: the bought voucher's id, or null when it closes without a purchase. */
    abstract val refreshEventsFlow: Flow<String?>

    abstract fun refresh()
    abstract fun selectProduct(slug: String)
    abstract fun purchase(paymentMethod: PaymentMethod, shopSlug: String, hostingFragment: Fragment)
    abstract fun selectDate(slug: String, value: Long, optionType: Option.OptionType)
    abstract fun selectTime(slug: String, hours: Int, minutes: Int, optionType: Option.OptionType)
    abstract fun selectValue(slug: String, value: Any, optionType: Option.OptionType)
    abstract fun selectLocation(slug: String, location: LocationAddress, optionType: Option.OptionType)

    override fun getNavigation(): CoroutineScope = viewModelScope
    override fun getResults(): Flow<*> = refreshEventsFlow
    override fun getStateFlow(): Flow<*> = state
    override fun onRefresh() = refresh()
    override fun openDialog(paymentMethod: PaymentMethod, str: String, dialogFragment: DialogFragment) =
        purchase(paymentMethod, str, dialogFragment)
    override fun showCount(str: String, count: Int, total: Int, optionType: Option.OptionType) = selectTime(str, count, total, optionType)
    override fun showError(str: String, locationAddress: LocationAddress, optionType: Option.OptionType) =
        selectLocation(str, locationAddress, optionType)
    override fun showMessage(str: String) = selectProduct(str)
    override fun showProgress(str: String, progress: Long, optionType: Option.OptionType) = selectDate(str, progress, optionType)
    override fun showValue(str: String, obj: Any, optionType: Option.OptionType) = selectValue(str, obj, optionType)
}
