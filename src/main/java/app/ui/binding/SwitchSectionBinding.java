/*
 * Binds a ConstraintLayout section holding a label and a SettingsSwitchView;
 * PrivacySettingsBinding builds one from its footer_section child and exposes it as its footer
 * section.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.feature.user.privacy.widgets.SettingsSwitchView;

import app.privacy.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchSectionBinding implements ViewBinding {
    public final TextView label;
    private final ConstraintLayout root;
    public final SettingsSwitchView switchView;

    private SwitchSectionBinding(ConstraintLayout constraintLayout, TextView textView, SettingsSwitchView settingsSwitchView) {
        this.root = constraintLayout;
        this.label = textView;
        this.switchView = settingsSwitchView;
    }

    @Override // bindings.ScreenBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Lookups run in the order footer_label, then footer_switch. i is set before each lookup, so
     * if the label is found but the switch is not, the message names footer_switch.
     */
    public static SwitchSectionBinding bind(View rootView) {
        int i = R.id.footer_label;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (textView != null) {
            i = R.id.footer_switch;
            SettingsSwitchView settingsSwitchView = (SettingsSwitchView) ViewBindings.findChildViewById(rootView, i);
            if (settingsSwitchView != null) {
                // The root is cast to ConstraintLayout only after both children are found, so a
                // root of another type fails here with ClassCastException.
                return new SwitchSectionBinding((ConstraintLayout) rootView, textView, settingsSwitchView);
            }
        }
        // getResourceName turns the int ID into its resource name for the error message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
