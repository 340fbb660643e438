/*
 * Binds a ConstraintLayout containing two SettingsSwitchView toggles and a label TextView.
 * PrivacySettingsBinding creates it from its switches_section child. bind looks up the three
 * children by ID and builds the object only when all are present, and getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormeria.feature.user.privacy.widgets.SettingsSwitchView;

import app.privacy.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchesBinding implements ViewBinding {
    public final SettingsSwitchView firstSwitch;
    public final TextView label;
    public final SettingsSwitchView secondSwitch;
    private final ConstraintLayout root;

    /**
     * The two switches share a type, so swapping them in this call would compile but attach the
     * toggles to the wrong fields.
     */
    private SwitchesBinding(ConstraintLayout constraintLayout, SettingsSwitchView settingsSwitchView, SettingsSwitchView settingsSwitchView2, TextView textView) {
        this.root = constraintLayout;
        this.firstSwitch = settingsSwitchView;
        this.secondSwitch = settingsSwitchView2;
        this.label = textView;
    }

    @Override // bindings.ScreenBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Lookups run in the order first_switch, second_switch, switches_label. i is set before each
     * lookup, so the message names the first missing one; for example, with both switches found
     * and the label absent, it names switches_label.
     */
    public static SwitchesBinding bind(View rootView) {
        int i = R.id.first_switch;
        SettingsSwitchView settingsSwitchView = (SettingsSwitchView) ViewBindings.findChildViewById(rootView, i);
        if (settingsSwitchView != null) {
            i = R.id.second_switch;
            SettingsSwitchView settingsSwitchView2 = (SettingsSwitchView) ViewBindings.findChildViewById(rootView, i);
            if (settingsSwitchView2 != null) {
                i = R.id.switches_label;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView != null) {
                    // The root is cast to ConstraintLayout only after every child is found, so a
                    // root of another type throws ClassCastException here.
                    return new SwitchesBinding((ConstraintLayout) rootView, settingsSwitchView, settingsSwitchView2, textView);
                }
            }
        }
        // getResourceName converts the numeric ID held in i into its name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
