/*
 * Declares the abstract view model contract for the screen, with no behaviour of its own. It
 * exposes a coroutine scope, a results flow and a state flow. It accepts a refresh, a
 * dialog-opening call and several show calls, each taking a string plus, for most, an option type.
 */
package calrivik;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;

import app.map.viewport.LocationAddress;
import app.payment4.PaymentMethod;

public abstract class ScreenViewModel extends ViewModel {
    public abstract CoroutineScope getNavigation();
    public abstract Flow getResults();

    public abstract Flow getStateFlow();

    public abstract void onRefresh();

    public abstract void openDialog(PaymentMethod paymentMethod, String str, DialogFragment dialogFragment);

    public abstract void showCount(String str, int count, int total, Option.OptionType optionType);

    public abstract void showError(String str, LocationAddress locationAddress, Option.OptionType optionType);

    public abstract void showMessage(String str);

    public abstract void showProgress(String str, long progress, Option.OptionType optionType);

    public abstract void showValue(String str, Object obj, Option.OptionType optionType);
}
