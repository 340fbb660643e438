/*
 * Presenter contract over ScreenBase: exposes state, error and model flows and accepts refresh and
 * message requests.
 */
package account.email;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.Flow;

import app.base.viewmodel.ScreenBase;

public abstract class ScreenPresenter extends ScreenBase {
   public abstract Flow getState();
   public abstract Flow getErrors();
   public abstract void showMessage(String message);
   public abstract void refresh();
   public abstract StateFlow getModel();
}
