/*
 * Binds the tipping screen's layout to typed fields. inflate creates the view tree and hands it to
 * bind, whose constructor looks up each of the nine child views by id through find. The binding
 * only holds the views and adds no listeners or state.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the tipping screen's layout (layout/fragment_tipping). All of its views are required.
 */
public final class FragmentTippingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout buttonLayout;
    public final Button tipButton1;
    public final Button tipButton2;
    public final Button tipButton3;
    public final TextInputLayout amountLayout;
    public final TextInputEditText amountInput;
    public final ProgressBar progressBar;
    public final ComposeView paymentBox;
    public final Button skipButton;

    /**
     * Every lookup runs here, so a binding exists only when all nine views were found, and the
     * first missing one aborts construction.
     */
    private FragmentTippingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.buttonLayout = find(rootView, R.id.tip_button_layout);
        this.tipButton1 = find(rootView, R.id.tip_button_1);
        this.tipButton2 = find(rootView, R.id.tip_button_2);
        this.tipButton3 = find(rootView, R.id.tip_button_3);
        this.amountLayout = find(rootView, R.id.tip_amount_layout);
        this.amountInput = find(rootView, R.id.tip_amount_input);
        this.progressBar = find(rootView, R.id.tip_progress_bar);
        this.paymentBox = find(rootView, R.id.tip_payment_box);
        this.skipButton = find(rootView, R.id.tip_skip_button);
    }

    /**
     * The cast is unchecked, so a view whose class does not match its field fails with
     * ClassCastException at the constructor's assignment, not inside find.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }

    public static FragmentTippingBinding bind(View view) {
        // A view that is not a LinearLayout fails here with ClassCastException before any child
        // lookup.
        return new FragmentTippingBinding((LinearLayout) view);
    }

    public static FragmentTippingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is added to parent by hand, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_tipping, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
