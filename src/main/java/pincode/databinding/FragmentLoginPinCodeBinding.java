/*
 * Holds typed references to the PIN code screen's views. inflate or bind looks up every child once
 * by id and fails fast on the first missing one, and getRoot returns the view they were found in.
 */
package pincode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.lib.ui.utils.widgets.ProgressView;

/**
 * Binds the PIN code screen's layout (layout/fragment_login_pin_code).
 */
public final class FragmentLoginPinCodeBinding implements ViewBinding {
    private final View rootView;
    public final TextView headlineTextView;
    public final TextView codeSentExplanation;
    public final TextView editPhonenumberTextView;
    public final EditText pinCodeEditText;
    public final TextView resendCodeCountdown;
    public final TextView resendCode;
    public final TextView verificationNotReceived;
    public final ProgressView progressView;

    /**
     * Lookups run in field order, so a missing view throws before the later fields are set. Each
     * find result is cast at assignment to the field's type, so a view of another class fails here
     * with a ClassCastException.
     */
    private FragmentLoginPinCodeBinding(View rootView) {
        this.rootView = rootView;
        this.headlineTextView = find(rootView, R.id.headline_text_view);
        this.codeSentExplanation = find(rootView, R.id.code_sent_explanation);
        this.editPhonenumberTextView = find(rootView, R.id.edit_phonenumber_text_view);
        this.pinCodeEditText = find(rootView, R.id.pin_code_edit_text);
        this.resendCodeCountdown = find(rootView, R.id.resend_code_countdown);
        this.resendCode = find(rootView, R.id.resend_code);
        this.verificationNotReceived = find(rootView, R.id.verification_not_received);
        this.progressView = find(rootView, R.id.progress_view);
    }

    /** Finds a required child, failing with the id's name as generated bindings do. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // findChildViewById searches the root's descendants; null means the layout has no view
        // with this id.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }

    public static FragmentLoginPinCodeBinding bind(View view) {
        return new FragmentLoginPinCodeBinding(view);
    }

    public static FragmentLoginPinCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that the root, not the parent, comes back. It is
        // added by hand afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_login_pin_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
