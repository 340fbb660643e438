package tipping;

import androidx.fragment.app.Fragment;

import app.base.viewmodel.ScreenBase;

import app.payment4.PaymentMethod;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * Contract for the tipping dialog screen; each stream reflects one piece of UI state.
 */
public abstract class BaseViewModel extends ScreenBase {
    public abstract void clearSelection();

    public abstract Observable getBannerState();

    public abstract Observable getCancelState();

    public abstract Observable getDoneState();

    public abstract Observable getEmptyState();

    public abstract Observable getErrorState();

    public abstract Observable getFooterState();

    public abstract Observable getHeaderState();

    public abstract Observable getLoadingState();

    public abstract Observable getProgressState();

    public abstract Observable getRetryState();

    /**
     * Single, so it gives one state snapshot rather than updates.
     */
    public abstract Single getSnapshot();

    public abstract Observable getSubmitState();

    public abstract void setMessage(String str);

    /**
     * DialogStep.None is one of the allowed values.
     */
    public abstract void setStep(DialogStep dialogStep);

    public abstract void setTitle(String str);

    /**
     * Needs a fragment manager to attach the dialog for the chosen payment method.
     */
    public abstract void showDialog(PaymentMethod paymentMethod, Fragment fm);
}
