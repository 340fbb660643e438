package drawer

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * What the drawer's screen reads and calls: the drawer state, log out and product selection.
 */
abstract class BaseNavigationDrawerViewModel : ViewModel() {
    abstract fun getDrawerState(): StateFlow<DrawerState>

    abstract fun onLogoutClicked()

    abstract fun onProductSelected()
}
