/*
 * Binds a LinearLayout that must contain two TextViews, primary_text and secondary_text. bind
 * looks up each child by ID under the root and builds the object only when both are found; getRoot
 * returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.privacy.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailsBinding implements ViewBinding {
    public final TextView primaryText;
    public final TextView secondaryText;
    private final LinearLayout root;

    private DetailsBinding(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.root = linearLayout;
        this.primaryText = textView;
        this.secondaryText = textView2;
    }

    @Override // bindings.ScreenBinding
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * i is set to each ID just before its lookup, so a failure reports the ID that was missing.
     * For example, if primary_text is found and secondary_text is not, the message names
     * secondary_text.
     */
    public static DetailsBinding bind(View rootView) {
        int i = R.id.primary_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (textView != null) {
            i = R.id.secondary_text;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (textView2 != null) {
                // The root is cast to LinearLayout only after both children are found, so a
                // missing child is reported before any ClassCastException.
                return new DetailsBinding((LinearLayout) rootView, textView, textView2);
            }
        }
        // getResourceName turns the numeric ID into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
