/*
 * Binds a form layout's views to typed fields: inflate creates the layout and optionally attaches
 * it, then bind looks up twelve required children by ID and builds the binding only when all are
 * present. Lookups stop at the first missing view, and the resource name of that ID goes into the
 * NullPointerException message. The root must be a FrameLayout; once a binding is built, every
 * public field is non-null and refers to a view inside that root.
 */
package ui.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.res.checkout.CheckoutDrawableIds;
import app.res.checkout.CheckoutLayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormBinding implements ViewBinding {
    public final TextView helperText;

    public final MaterialProgressBar progressBar;

    public final Button submitButton;

    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * FrameLayout.
     */
    private final FrameLayout rootView;

    public final TextInputEditText inputEdit;

    public final TextInputLayout inputLayout;

    public final TextView subtitleText;

    public final View divider;

    public final TextView footerText;

    public final ScrollView scrollContainer;

    public final TextView counterText;

    public final TextView title;

    public final TextView errorText;

    /**
     * Private, so bind is the only way to create a binding, and bind calls this only after every
     * lookup has succeeded.
     */
    private FormBinding(FrameLayout rootView, TextView helperText,
            MaterialProgressBar progressBar, Button submitButton,
            TextInputEditText inputEdit, TextInputLayout inputLayout,
            TextView subtitleText, View divider, TextView footerText,
            ScrollView scrollContainer, TextView counterText,
            TextView title, TextView errorText) {
        this.rootView = rootView;
        this.helperText = helperText;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.footerText = footerText;
        this.scrollContainer = scrollContainer;
        this.counterText = counterText;
        this.title = title;
        this.errorText = errorText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // the parent while still returning the layout's own root, which bind needs; passing true
        // would return the parent instead.
        View root = inflater.inflate(CheckoutLayoutIds.layoutForm, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view is added, so if a view is missing, the exception is thrown with
        // the layout already attached.
        return bind(root);
    }

    public static FormBinding bind(View rootView) {
        // Set to each lookup's ID before that lookup runs, so after a break it still holds the ID
        // that failed.
        int id;
        // Each failed lookup breaks out of this labelled block, skipping the return and falling
        // through to the throw below.
        missingId: {
            id = CheckoutDrawableIds.helperText;
            // findChildViewById returns null when no child has the ID; its generic result is cast
            // to the declared type, so a view of another class fails with ClassCastException
            // rather than returning null.
            TextView helperText = ViewBindings.findChildViewById(rootView, id);
            if (helperText == null) {
                break missingId;
            }
            id = CheckoutDrawableIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = CheckoutDrawableIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = CheckoutDrawableIds.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            id = CheckoutDrawableIds.counterText;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }
            id = CheckoutDrawableIds.inputEdit;
            TextInputEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }
            id = CheckoutDrawableIds.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = CheckoutDrawableIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = CheckoutDrawableIds.progressBar;
            MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = CheckoutDrawableIds.scrollContainer;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }
            id = CheckoutDrawableIds.submitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            id = CheckoutDrawableIds.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if the layout's root is not a FrameLayout.
            return new FormBinding((FrameLayout) rootView, helperText, progressBar, submitButton,
                    inputEdit, inputLayout, subtitleText, divider, footerText, scrollContainer,
                    counterText, title, errorText);
        }
        // If, say, the divider lookup failed, id still holds CheckoutDrawableIds.divider and the
        // message ends with its full name in package:type/entry form; an ID unknown to the
        // resources makes getResourceName throw NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
