/*
 * Holds the referral prompt layout's views so a screen can reach them without looking them up
 * again. inflate builds the layout, adds it to the parent if asked, and hands the root to the
 * private constructor, which finds each child by its id once.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the referral prompt's layout (layout/fragment_referrals_prompt): its progress bar, the description with the
 * invites left, the user's code, the share button (cancelButton) and the close button (retryButton).
 */
public final class FragmentReferralsPromptBinding implements ViewBinding {
    private final View rootView;
    public final ProgressBar progressBar;
    public final TextView descriptionTextView;
    public final TextView codeTextView;
    public final Button cancelButton;
    public final Button retryButton;

    /**
     * The lookups do no null check, so a field is null when the layout has no view with that id.
     */
    private FragmentReferralsPromptBinding(View rootView) {
        this.rootView = rootView;
        this.progressBar = ViewBindings.findChildViewById(rootView, R.id.referrals_prompt_progress_bar);
        this.descriptionTextView = ViewBindings.findChildViewById(rootView, R.id.referrals_prompt_description);
        this.codeTextView = ViewBindings.findChildViewById(rootView, R.id.referrals_prompt_code);
        this.cancelButton = ViewBindings.findChildViewById(rootView, R.id.referrals_prompt_share_button);
        this.retryButton = ViewBindings.findChildViewById(rootView, R.id.referrals_prompt_close_button);
    }

    public static FragmentReferralsPromptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false takes layout params from parent but leaves the root
        // unattached. It is added below only when asked, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.fragment_referrals_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentReferralsPromptBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
