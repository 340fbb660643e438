/*
 * Binds the cancel-ride layout and resolves its image, message, reason field, dropdown, progress
 * bar and two buttons once, through the shared find helper. Only inflate creates this binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds the cancel-ride screen's layout (layout/fragment_ride_cancel): the image, the info message,
 * the reason field with its dropdown, the progress bar and the cancel and back buttons.
 */
public final class FragmentRideCancelBinding implements ViewBinding {
    private final View rootView;
    public final ImageView infoImage;
    public final TextView infoMessageView;
    public final View cancellationReason;
    public final AutoCompleteTextView reasonDropdown;
    public final View progressBar;
    public final Button cancelButton;
    public final Button backButton;

    private FragmentRideCancelBinding(View rootView) {
        this.rootView = rootView;
        this.infoImage = FragmentLoginPhoneNumberBinding.find(rootView, R.id.info_image);
        this.infoMessageView = FragmentLoginPhoneNumberBinding.find(rootView, R.id.info_message_view);
        // cancellationReason is typed as plain View, so code that needs more than visibility or
        // clicks must cast it to the layout's actual class.
        this.cancellationReason = FragmentLoginPhoneNumberBinding.find(rootView, R.id.cancellation_reason);
        // reasonDropdown is looked up separately from the root, not inside cancellationReason, so
        // both only need to sit below the root.
        this.reasonDropdown = FragmentLoginPhoneNumberBinding.find(rootView, R.id.reason_dropdown);
        // The progress bar is kept as a View, so only View methods such as setVisibility can be
        // used without a cast.
        this.progressBar = FragmentLoginPhoneNumberBinding.find(rootView, R.id.progress_bar);
        this.cancelButton = FragmentLoginPhoneNumberBinding.find(rootView, R.id.cancel_button);
        this.backButton = FragmentLoginPhoneNumberBinding.find(rootView, R.id.back_button);
    }

    public static FragmentRideCancelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params, and the view is added afterwards only on request.
        View root = inflater.inflate(R.layout.fragment_ride_cancel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentRideCancelBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
