/*
 * Binds a switch row made of a label, a SwitchMaterialWithProgress and a subtitle. Unlike the
 * other bindings here, the root is typed as a plain View and is never cast. inflate merges the
 * layout straight into the parent and then binds the parent, so the binding's root is the parent
 * view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormeria.feature.user.privacy.widgets.SwitchMaterialWithProgress;

import app.privacy.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressSwitchBinding implements ViewBinding {
    public final TextView label;
    public final SwitchMaterialWithProgress switchView;
    public final TextView subtitle;
    private final View root;

    private ProgressSwitchBinding(View view, TextView textView, SwitchMaterialWithProgress switchMaterialWithProgress, TextView textView2) {
        this.root = view;
        this.label = textView;
        this.switchView = switchMaterialWithProgress;
        this.subtitle = textView2;
    }

    @Override // bindings.ScreenBinding
    public View getRoot() {
        return this.root;
    }

    /**
     * Lookups run in the order switch_label, progress_switch, switch_subtitle; i is updated before
     * each lookup, so the thrown message names the first ID that was absent.
     */
    public static ProgressSwitchBinding bind(View rootView) {
        int i = R.id.switch_label;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (textView != null) {
            i = R.id.progress_switch;
            SwitchMaterialWithProgress switchMaterialWithProgress = (SwitchMaterialWithProgress) ViewBindings.findChildViewById(rootView, i);
            if (switchMaterialWithProgress != null) {
                i = R.id.switch_subtitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView2 != null) {
                    return new ProgressSwitchBinding(rootView, textView, switchMaterialWithProgress, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * parent is required: a null parent throws NullPointerException with the message "parent"
     * before anything is inflated. With a non-null root, LayoutInflater.inflate attaches the
     * inflated views to it.
     */
    public static ProgressSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            inflater.inflate(R.layout.progress_switch, parent);
            // The children are searched under parent, because the layout's views were added
            // directly into it rather than returned as a separate root.
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
