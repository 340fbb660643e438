/*
 * Binds the add-card screen root, wrapping its app bar in an AppBarBinding and holding the stub
 * where the card form goes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.viewbinding.ViewBinding;

import appbar.AppBarBinding;

/**
 * Binds the add-card screen's layout (layout/fragment_add_credit_card): the app bar and the stub
 * the card form is inflated into.
 */
public final class FragmentAddCreditCardBinding implements ViewBinding {
    private final View rootView;
    public final AppBarBinding appBar;
    public final ViewStub cardFormStub;

    private FragmentAddCreditCardBinding(View rootView) {
        this.rootView = rootView;
        // The app bar view is found under the root first and then bound as its own binding. A
        // missing app_bar throws before AppBarBinding runs.
        this.appBar = AppBarBinding.bind(FragmentLoginPhoneNumberBinding.find(rootView, R.id.app_bar));
        // A ViewStub replaces itself with its layout on inflate and can be inflated only once.
        // Afterwards this field still points to the detached stub.
        this.cardFormStub = FragmentLoginPhoneNumberBinding.find(rootView, R.id.card_form_stub);
    }

    public static FragmentAddCreditCardBinding bind(View view) {
        return new FragmentAddCreditCardBinding(view);
    }

    public static FragmentAddCreditCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_credit_card, parent, false);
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
