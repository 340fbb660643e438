/*
 * An abstract ViewModel contract that exposes state and events as flows, settings as a StateFlow,
 * and four commands, with no behaviour of its own.
 */
package feature.account.editname;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.Flow;

import androidx.lifecycle.ViewModel;

public abstract class ScreenViewModel extends ViewModel {

    public abstract Flow getState();

    public abstract Flow getEvents();

    public abstract void showError(String action);

    public abstract void navigate(String target);

    public abstract void clearSession();

    public abstract StateFlow getSettings();
}
