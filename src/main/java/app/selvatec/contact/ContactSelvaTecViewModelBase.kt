package app.selvatec.contact

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

/** The view model behind the contact-support dialog that the main screen shows. */
abstract class ContactSelvaTecViewModelBase : ViewModel() {
    abstract val state: Flow<ContactSupportInfo>

    /** The support contacts to offer, one dialog each. */
    fun collectSupport(): Flow<ContactSupportInfo> = state
}
