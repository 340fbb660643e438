/*
 * View binding for a bare ConstraintLayout with no child references; bind wraps the given view and
 * getRoot hands the same object back.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
    private final ConstraintLayout root;

    private CardBinding(ConstraintLayout constraintLayout) {
        this.root = constraintLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * A null view throws NullPointerException with the message "rootView"; a view that is not a
     * ConstraintLayout fails the cast with ClassCastException.
     */
    public static CardBinding bind(View rootView) {
        if (rootView != null) {
            return new CardBinding((ConstraintLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
