package ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.email.IconResources;
import app.email.LayoutResources;

/**
 * Binding for the main layout that holds the root ConstraintLayout and six required child views
 * found by id.
 */
public final class ConstraintScreenBinding implements ViewBinding {
    /**
     * Root view for the screen (a ConstraintLayout).
     */
    private final ConstraintLayout rootConstraintLayout;
    /**
     * Button referenced by its id in the XML.
     */
    public final Button iconPrimaryButton;
    /**
     * Text view referenced by its id in the XML.
     */
    public final TextView iconSecondaryTextView;
    /**
     * Image view referenced by its id in the XML.
     */
    public final ImageView iconAccentImageView;
    /**
     * Text input field referenced by its id in the XML.
     */
    public final TextInputEditText iconWarningEditText;
    /**
     * Text input container referenced by its id in the XML.
     */
    public final TextInputLayout iconErrorTextInputLayout;
    /**
     * Text view referenced by its id in the XML.
     */
    public final TextView iconInfoTextView;

    /**
     * Creates a new instance with all bound views.
     *
     * @param rootConstraintLayout root constraint layout of the screen
     * @param iconPrimaryButton button of the screen
     * @param iconSecondaryTextView text view of the screen
     * @param iconAccentImageView image view of the screen
     * @param iconWarningEditText text input field of the screen
     * @param iconErrorTextInputLayout text input container of the screen
     * @param iconInfoTextView text view of the screen
     */
    private ConstraintScreenBinding(ConstraintLayout rootConstraintLayout, Button iconPrimaryButton,
            TextView iconSecondaryTextView, ImageView iconAccentImageView,
            TextInputEditText iconWarningEditText, TextInputLayout iconErrorTextInputLayout,
            TextView iconInfoTextView) {
        this.rootConstraintLayout = rootConstraintLayout;
        this.iconPrimaryButton = iconPrimaryButton;
        this.iconSecondaryTextView = iconSecondaryTextView;
        this.iconAccentImageView = iconAccentImageView;
        this.iconWarningEditText = iconWarningEditText;
        this.iconErrorTextInputLayout = iconErrorTextInputLayout;
        this.iconInfoTextView = iconInfoTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootConstraintLayout;
    }

    /**
     * The view is always inflated unattached and then added by hand, so the returned root is the
     * inflated view itself and not the parent. Passing attachToParent as true with a null parent
     * throws a NullPointerException.
     */
    @NonNull
    public static ConstraintScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int layoutResId = LayoutResources.layoutMain;
        View root = inflater.inflate(layoutResId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ConstraintScreenBinding.bind(root);
    }

    /**
     * Views are looked up in declaration order and the first id not found stops the search. No
     * partially filled binding is ever returned.
     */
    @NonNull
    public static ConstraintScreenBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the error after the block names exactly the
        // view that was missing.
        int id;
        missingId:
        {
            id = IconResources.iconPrimary;
            Button iconPrimaryButton = ViewBindings.findChildViewById(rootView, id);
            if (iconPrimaryButton == null) {
                break missingId;
            }

            id = IconResources.iconSecondary;
            TextView iconSecondaryTextView = ViewBindings.findChildViewById(rootView, id);
            if (iconSecondaryTextView == null) {
                break missingId;
            }

            id = IconResources.iconAccent;
            ImageView iconAccentImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconAccentImageView == null) {
                break missingId;
            }

            id = IconResources.iconWarning;
            TextInputEditText iconWarningEditText = ViewBindings.findChildViewById(rootView, id);
            if (iconWarningEditText == null) {
                break missingId;
            }

            id = IconResources.iconError;
            TextInputLayout iconErrorTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (iconErrorTextInputLayout == null) {
                break missingId;
            }

            id = IconResources.iconInfo;
            TextView iconInfoTextView = ViewBindings.findChildViewById(rootView, id);
            if (iconInfoTextView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException
            // even when all children were found.
            return new ConstraintScreenBinding((ConstraintLayout) rootView, iconPrimaryButton,
                    iconSecondaryTextView, iconAccentImageView, iconWarningEditText,
                    iconErrorTextInputLayout, iconInfoTextView);
        }
        // Reached only through a break, so id is the missing view's id. getResourceName throws
        // Resources.NotFoundException if the id is not a known resource.
        String resourceName = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException so callers get the same failure type as any other
        // required-view binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
