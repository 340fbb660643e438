/*
 * Binds the phone number log-in layout and provides find, the required-view lookup that the other
 * Java bindings in this package call. The constructor resolves every view once, so a layout
 * missing any listed id fails in bind or inflate, not at first use.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the phone number log-in screen's layout (layout/fragment_login_phone_number).
 */
public final class FragmentLoginPhoneNumberBinding implements ViewBinding {
    private final View rootView;
    public final ScrollView scrollView;
    public final TextView headlineTextView;
    public final TextView environmentTextView;
    public final View environmentSwitchView;
    public final EditText numberEditText;
    public final ProgressBar progressBar;
    public final Button submitButton;
    public final TextView privacyPolicyTextView;
    public final TextView termsOfServiceTextView;
    public final TextView imprintTextView;

    private FragmentLoginPhoneNumberBinding(View rootView) {
        this.rootView = rootView;
        this.scrollView = find(rootView, R.id.scroll_view);
        this.headlineTextView = find(rootView, R.id.headline_text_view);
        this.environmentTextView = find(rootView, R.id.environment_text_view);
        this.environmentSwitchView = find(rootView, R.id.environment_switch_view);
        this.numberEditText = find(rootView, R.id.number_edit_text);
        this.progressBar = find(rootView, R.id.progress_bar);
        this.submitButton = find(rootView, R.id.submit_button);
        this.privacyPolicyTextView = find(rootView, R.id.privacy_policy_text_view);
        this.termsOfServiceTextView = find(rootView, R.id.terms_of_service_text_view);
        this.imprintTextView = find(rootView, R.id.imprint_text_view);
    }

    /** Finds a required child, failing with the id's name as generated bindings do. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        // findChildViewById searches only below root. A root that is not a ViewGroup always yields
        // null, the root's own id never matches, and the first child in order that holds the id
        // wins.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName gives the full resource name, so a missing scroll_view reads like
            // "Missing required view with ID: <package>:id/scroll_view".
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The unchecked cast is erased, so a view of the wrong type throws ClassCastException
        // where the caller assigns the result, not here.
        return (T) view;
    }

    public static FragmentLoginPhoneNumberBinding bind(View view) {
        return new FragmentLoginPhoneNumberBinding(view);
    }

    public static FragmentLoginPhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with the parent for layout params but not attached. Attaching
        // afterwards on request needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_login_phone_number, parent, false);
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
