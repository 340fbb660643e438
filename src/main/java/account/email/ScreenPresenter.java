package account.email;

import Uh.P_2;
import Uh.g_2;

import app.base.viewmodel.ScreenBase;

/**
 * Contract of the email-edit view model. EditEmailViewModel is handed out as this type.
 */
public abstract class ScreenPresenter extends ScreenBase {
   public abstract g_2 getState();
   public abstract g_2 getErrors();
   public abstract void showMessage(String message);
   public abstract void refresh();
   public abstract P_2 getModel();
}
