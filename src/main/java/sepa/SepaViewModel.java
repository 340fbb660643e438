package sepa;

import android.content.Intent;

import app.base.viewmodel.ScreenBase;

import gh.o_2;
import gh.u_2;

/**
 * Abstract state of the SEPA screen: observable holders for loading, errors, results and
 * redirects, plus the screen's inputs.
 */
public abstract class SepaViewModel extends ScreenBase {

    public abstract o_2 getErrorMessage();

    public abstract o_2 getLoading();

    public abstract o_2 getSavedState();

    public abstract u_2 getSnackbar();

    public abstract u_2 getRedirectUrl();

    public abstract o_2 getResult();

    public abstract o_2 getCancelled();

    public abstract u_2 getConfirmingState();

    public abstract u_2 getSavingState();

    public abstract o_2 getPaymentMethods();

    public abstract void setRedirectUrl(String url);

    public abstract void setErrorMessage(String message);

    public abstract void setClientSecret(String clientSecret);

    public abstract void dismiss();

    /**
     * Receives the result code and data intent of a finished activity.
     */
    public abstract void onActivityResult(int resultCode, Intent intent);
}
