package app.offers.bottomsheet;

import android.view.View;

import androidx.fragment.app.q_2;

import app.di5.LayoutIds;

import screen.FragmentViewBinding;

import disposable.Disposables;

import message.ErrorMessage;

/**
 * Singleton view binding; it delegates all behavior to the interface defaults and only supplies
 * the title.
 */
public final class ScreenTab implements FragmentViewBinding {
    public static final ScreenTab INSTANCE = new ScreenTab();
    /**
     * Set once in the static initializer from LayoutIds.title.
     */
    private static final int titleRes;

    private ScreenTab() {
    }

    @Override
    public int getTitle() {
        return titleRes;
    }

    @Override
    public void onCleared(q_2 host, View view) {
        FragmentViewBinding.DefaultImpls.onCleared(this, host, view);
    }

    @Override
    public void initialize(q_2 host, View view, Disposables disposables) {
        FragmentViewBinding.DefaultImpls.initialize(this, host, view, disposables);
    }

    @Override
    public ErrorMessage getErrorMessage() {
        return FragmentViewBinding.DefaultImpls.getErrorMessage(this);
    }

    static {
        titleRes = LayoutIds.title;
    }
}
