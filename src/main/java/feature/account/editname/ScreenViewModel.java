package feature.account.editname;

import Uh.P_2;
import Uh.g_2;

import androidx.lifecycle.ViewModel;

/**
 * Contract the edit-name screen binds to; getState and getEvents return separate streams.
 */
public abstract class ScreenViewModel extends ViewModel {

    public abstract g_2 getState();

    public abstract g_2 getEvents();

    public abstract void showError(String action);

    public abstract void navigate(String target);

    public abstract void clearSession();

    public abstract P_2 getSettings();
}
