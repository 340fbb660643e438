/*
 * Binds the referrals layout through the shared find helper and groups the app bar's views into
 * nested holders, so the toolbar is reached as toolbar.toolbarContainer.toolbar. All views are
 * resolved once when the binding is made, and only inflate creates it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the referrals screen's layout (layout/fragment_referrals): the app bar with its toolbar and progress bar, the
 * description, the user's code and its share button, the app's share button, and the card to redeem a friend's code.
 */
public final class FragmentReferralsBinding implements ViewBinding {
    private final View rootView;
    public final AppBar toolbar;
    public final TextView descriptionTextView;
    public final View referralCodeGroup;
    public final TextView hintText;
    public final Button fabAction;
    public final Button appShareButton;
    public final View redeemCard;
    public final TextInputLayout inputLayout;
    public final EditText redeemEditText;
    public final Button secondaryButton;

    private FragmentReferralsBinding(View rootView) {
        this.rootView = rootView;
        // The app bar view is found under the root, and the AppBar constructor then looks up its
        // own children inside it.
        this.toolbar = new AppBar(FragmentLoginPhoneNumberBinding.find(rootView, R.id.referrals_app_bar));
        this.descriptionTextView = FragmentLoginPhoneNumberBinding.find(rootView, R.id.referrals_description);
        this.referralCodeGroup = FragmentLoginPhoneNumberBinding.find(rootView, R.id.referrals_code_group);
        // Several field names differ from their ids, so match them to the layout by id. hintText
        // is referrals_code, fabAction is the share-code button and secondaryButton is the redeem
        // button.
        this.hintText = FragmentLoginPhoneNumberBinding.find(rootView, R.id.referrals_code);
        this.fabAction = FragmentLoginPhoneNumberBinding.find(rootView, R.id.referrals_share_code_button);
        this.appShareButton = FragmentLoginPhoneNumberBinding.find(rootView, R.id.referrals_share_app_button);
        // The redeem card and its input views are looked up from the root, not from within the
        // card, so they only need to sit somewhere below the root.
        this.redeemCard = FragmentLoginPhoneNumberBinding.find(rootView, R.id.referrals_redeem_card);
        this.inputLayout = FragmentLoginPhoneNumberBinding.find(rootView, R.id.referrals_code_input_layout);
        this.redeemEditText = FragmentLoginPhoneNumberBinding.find(rootView, R.id.referrals_code_input);
        this.secondaryButton = FragmentLoginPhoneNumberBinding.find(rootView, R.id.referrals_redeem_button);
    }

    public static FragmentReferralsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_referrals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // There is no bind method, so bindings come only from freshly inflated views.
        return new FragmentReferralsBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** The app bar: its toolbar and the progress bar under it. */
    public static final class AppBar {
        public final AppBarLayout appBarLayout;
        public final ToolbarContainer toolbarContainer;
        public final ProgressBar appProgressBar;

        AppBar(AppBarLayout appBarLayout) {
            this.appBarLayout = appBarLayout;
            // Searching from appBarLayout limits these lookups to the app bar's subtree. A toolbar
            // placed elsewhere makes this throw.
            this.toolbarContainer = new ToolbarContainer(FragmentLoginPhoneNumberBinding.find(appBarLayout, R.id.referrals_toolbar));
            this.appProgressBar = FragmentLoginPhoneNumberBinding.find(appBarLayout, R.id.referrals_progress_bar);
        }
    }

    /**
     * Holds only the toolbar, which adds one level between the app bar and the Toolbar.
     */
    public static final class ToolbarContainer {
        public final Toolbar toolbar;

        ToolbarContainer(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }
}
