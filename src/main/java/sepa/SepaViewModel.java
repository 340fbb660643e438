package sepa;

import android.content.Intent;

import app.base.viewmodel.ScreenBase;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * Abstract state of the SEPA screen: observable holders for loading, errors, results and
 * redirects, plus the screen's inputs.
 */
public abstract class SepaViewModel extends ScreenBase {

    public abstract Observable getErrorMessage();

    public abstract Observable getLoading();

    public abstract Observable getSavedState();

    public abstract Single getSnackbar();

    public abstract Single getRedirectUrl();

    public abstract Observable getResult();

    public abstract Observable getCancelled();

    public abstract Single getConfirmingState();

    public abstract Single getSavingState();

    public abstract Observable getPaymentMethods();

    public abstract void setRedirectUrl(String url);

    public abstract void setErrorMessage(String message);

    public abstract void setClientSecret(String clientSecret);

    public abstract void dismiss();

    /**
     * Receives the result code and data intent of a finished activity.
     */
    public abstract void onActivityResult(int resultCode, Intent intent);
}
