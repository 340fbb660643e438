/*
 * Records that onboarding was seen, then emits an event, inside a coroutine on the view model
 * scope.
 */
package onboarding

import androidx.lifecycle.viewModelScope
import app.prefs.PersistedValue
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val onboardingPersistedValue: PersistedValue<Boolean>
) : BaseViewModel() {

    override val events: MutableSharedFlow<Unit> = MutableSharedFlow()

    override fun setOnboardingSeen() {
        viewModelScope.launch {
            onboardingPersistedValue.value = true
            // The event is emitted only after the flag is assigned.
            events.emit(Unit)
        }
    }
}
