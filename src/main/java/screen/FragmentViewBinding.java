package screen;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.sheet.ContentState;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import text.ref.ErrorMessage;

/**
 * The sheet interface (app.sheet.ContentState) under the member names that the starting sheet
 * (app.offers.bottomsheet.ScreenTab) implements: getTitle() is its layout, getErrorMessage() what
 * it announces; DefaultImpls holds the defaults that it hands on to.
 */
public interface FragmentViewBinding extends ContentState {
    int getTitle();

    void onCleared(Fragment host, View view);

    void initialize(Fragment host, View view, Disposable disposables);

    ErrorMessage getErrorMessage();

    @Override
    default int layout() {
        return getTitle();
    }

    @Override
    default ErrorMessage announcement() {
        return getErrorMessage();
    }

    @Override
    default void onViewCreated(Fragment fragment, View view) {
        onCleared(fragment, view);
    }

    @Override
    default void bind(Fragment fragment, View view, CompositeDisposable disposables) {
        initialize(fragment, view, disposables);
    }

    /** The defaults: nothing to set up or bind, nothing announced. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onCleared(FragmentViewBinding binding, Fragment host, View view) {
        }

        public static void initialize(FragmentViewBinding binding, Fragment host, View view, Disposable disposables) {
        }

        public static ErrorMessage getErrorMessage(FragmentViewBinding binding) {
            return null;
        }
    }
}
