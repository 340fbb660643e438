/*
 * Holds the views of the cancellation priming layout, each looked up once when the binding is
 * made. inflate builds the layout detached, adds it to the parent if asked, then bind looks up
 * every view by id. If a required view is absent, construction stops with an exception that names
 * its resource.
 */
package cancellation.priming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cancellation.priming.R;

/**
 * Binds the cancellation priming screen's layout (layout/fragment_cancellation_priming): the
 * message, and either the public transport buttons or the OK button.
 */
public final class FragmentCancellationPrimingBinding implements ViewBinding {
    private final View rootView;
    public final TextView messageView;
    public final View openAppGroup;
    public final Button openPublicTransportAppButton;
    public final Button secondaryButton;
    public final View okGroup;
    public final Button primaryButton;

    private FragmentCancellationPrimingBinding(View rootView) {
        this.rootView = rootView;
        this.messageView = find(rootView, R.id.message_view);
        this.openAppGroup = find(rootView, R.id.open_app_group);
        this.openPublicTransportAppButton = find(rootView, R.id.open_public_transport_app_button);
        this.secondaryButton = find(rootView, R.id.secondary_button);
        this.okGroup = find(rootView, R.id.ok_group);
        this.primaryButton = find(rootView, R.id.primary_button);
    }

    /**
     * The cast is unchecked. If a view of the wrong class has a matching id, a ClassCastException
     * comes at the field assignment in the constructor, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }

    public static FragmentCancellationPrimingBinding bind(View view) {
        return new FragmentCancellationPrimingBinding(view);
    }

    public static FragmentCancellationPrimingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes the returned root the layout itself and not
        // the parent. Attaching is then done by hand below, and parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_cancellation_priming, parent, false);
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
