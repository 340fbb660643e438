package ui.binding.input;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.environment.IconRes;
import app.environment.LayoutRes;

/**
 * Binding whose root is itself the TextInputLayout, with one required child edit text.
 */
public final class TextInputBinding implements ViewBinding {
    private final TextInputLayout rootId;
    /**
     * Text input field referenced by its id in the XML.
     */
    public final TextInputEditText iconResId;
    /**
     * Text input container; the same view as the root.
     */
    public final TextInputLayout layoutResId;

    /**
     * Creates a new instance with all bound views.
     *
     * @param rootId root text input layout of the screen
     * @param iconResId text input field of the screen
     * @param layoutResId text input container of the screen
     */
    private TextInputBinding(TextInputLayout rootId, TextInputEditText iconResId,
            TextInputLayout layoutResId) {
        this.rootId = rootId;
        this.iconResId = iconResId;
        this.layoutResId = layoutResId;
    }

    /**
     * The same object as layoutResId.
     */
    @Override
    @NonNull
    public TextInputLayout getRoot() {
        return rootId;
    }

    /**
     * Inflates without a parent, so layout params from the root tag are not applied.
     */
    @NonNull
    public static TextInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds by hand. Passing attachToParent as true with a null parent
     * throws a NullPointerException.
     */
    @NonNull
    public static TextInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int layoutResId = LayoutRes.layoutResId;
        View root = inflater.inflate(layoutResId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return TextInputBinding.bind(root);
    }

    @NonNull
    public static TextInputBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = IconRes.iconResId;
            TextInputEditText iconResId = ViewBindings.findChildViewById(rootView, id);
            if (iconResId == null) {
                break missingId;
            }

            // Both the root and the layout field are the same view cast twice. A root that is not
            // a TextInputLayout throws ClassCastException here.
            return new TextInputBinding((TextInputLayout) rootView, iconResId,
                    (TextInputLayout) rootView);
        }
        // Reached only when the edit text is missing, so the message names that id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
