/*
 * Abstract contract for the tipping screen view model on top of ScreenBase. Callers feed input
 * through the void setters and clearSelection, and read UI state back as RxJava Observables,
 * mostly ErrorMessage text, Boolean flags and DialogStep values. getSnapshot is the only one-shot
 * query, a Single<Boolean>, and showDialog takes a PaymentMethod together with a Fragment.
 */
package tipping;

import androidx.fragment.app.Fragment;

import java.util.Optional;

import kotlin.Pair;

import text.ref.ErrorMessage;

import app.base.viewmodel.ScreenBase;

import app.payment4.PaymentMethod;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public abstract class BaseViewModel extends ScreenBase {
    public abstract void clearSelection();

    public abstract Observable<ErrorMessage> getBannerState();

    public abstract Observable<ErrorMessage> getCancelState();

    public abstract Observable<ErrorMessage> getDoneState();

    public abstract Observable<ErrorMessage> getEmptyState();

    public abstract Observable<ErrorMessage> getErrorState();

    public abstract Observable<Optional<ErrorMessage>> getFooterState();

    public abstract Observable<Boolean> getHeaderState();

    public abstract Observable<Boolean> getLoadingState();

    public abstract Observable<ErrorMessage> getProgressState();

    public abstract Observable<DialogStep> getRetryState();

    public abstract Single<Boolean> getSnapshot();

    /**
     * Each emission pairs a message with its flag in one item, so the two can never arrive out of
     * step.
     */
    public abstract Observable<Pair<ErrorMessage, Boolean>> getSubmitState();

    public abstract void setMessage(String str);

    public abstract void setStep(DialogStep dialogStep);

    public abstract void setTitle(String str);

    public abstract void showDialog(PaymentMethod paymentMethod, Fragment fm);
}
