package shared;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of a screen header: a text view that is the header itself.
 */
public final class HeaderBinding implements ViewBinding {
    private final TextView root;

    private HeaderBinding(TextView root) {
        this.root = root;
    }

    @Override
    public TextView getRoot() {
        return this.root;
    }

    public static HeaderBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new HeaderBinding((TextView) rootView);
    }
}
