/*
 * Singleton FragmentViewBinding whose only own behaviour is its title id, copied from
 * LayoutIds.title when the class loads. onCleared, initialize and getErrorMessage all forward to
 * FragmentViewBinding.DefaultImpls, passing this instance.
 */
package app.offers.bottomsheet;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.di5.LayoutIds;

import screen.FragmentViewBinding;

import io.reactivex.rxjava3.disposables.Disposable;

import text.ref.ErrorMessage;

public final class ScreenTab implements FragmentViewBinding {
    public static final ScreenTab INSTANCE = new ScreenTab();
    private static final int titleRes;

    private ScreenTab() {
    }

    @Override
    public int getTitle() {
        return titleRes;
    }

    @Override
    public void onCleared(Fragment host, View view) {
        FragmentViewBinding.DefaultImpls.onCleared(this, host, view);
    }

    @Override
    public void initialize(Fragment host, View view, Disposable disposables) {
        FragmentViewBinding.DefaultImpls.initialize(this, host, view, disposables);
    }

    @Override
    public ErrorMessage getErrorMessage() {
        return FragmentViewBinding.DefaultImpls.getErrorMessage(this);
    }

    static {
        // Runs once at class load, so getTitle reports the value LayoutIds.title held at that
        // moment; later changes to that field are not seen.
        titleRes = LayoutIds.title;
    }
}
