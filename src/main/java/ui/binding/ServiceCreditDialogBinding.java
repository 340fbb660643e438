/*
 * Binds the views of the service credit dialog layout to typed fields, including a nested toolbar
 * binding. inflate creates the layout from RideData.serviceCreditDialog, may add it to a parent,
 * and then calls bind. bind looks up the toolbar and thirteen other required child views in a
 * fixed order. It builds an instance only when all of them are found, and otherwise throws naming
 * the first missing id. The root must be a ConstraintLayout and is returned by getRoot.
 */
package ui.binding;

import app.referral.RideData;
import app.referral.VehicleData;
import ui.toolbar.ToolbarBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ServiceCreditDialogBinding implements ViewBinding {
    public final Button btnOutlineNegative;
    public final Button btnOutlinePositive;
    /**
     * clContent is a ConstraintLayout nested below the root, separate from rootView.
     */
    public final ConstraintLayout clContent;
    /**
     * creditGroup is a ConstraintLayout Group, a helper whose visibility applies to all the views
     * it references.
     */
    public final Group creditGroup;
    /**
     * etActivationCode and inputType are found independently; bind does not check that this edit
     * text sits inside that TextInputLayout.
     */
    public final TextInputEditText etActivationCode;
    public final FloatingActionButton fabAction;
    public final TextInputLayout inputType;
    public final LinearLayout llActions;
    /**
     * rootView is the view passed to bind, cast to ConstraintLayout, and it is exposed only
     * through getRoot.
     */
    private final ConstraintLayout rootView;
    public final TextView textSubCreditDialogErrorTitle;
    public final TextView tvActivationCounter;
    public final TextView tvCreditDialogInfo;
    public final TextView tvCreditDialogQuestion;
    public TextView tvCreditDialogSupport;
    public final TextView tvCredits;
    /**
     * This is a nested binding built from the toolbar sub-view, not a raw view.
     */
    public final ToolbarBinding viewToolbar;

    /**
     * Parameters follow the lookup order in bind, not the field order. There are five TextView and
     * two Button parameters passed by position, so swapping two of them would still compile.
     */
    private ServiceCreditDialogBinding(ConstraintLayout rootView, ToolbarBinding viewToolbar, Button btnOutlineNegative, TextView tvCreditDialogQuestion, Button btnOutlinePositive, ConstraintLayout clContent, TextView tvCreditDialogInfo, TextInputEditText etActivationCode, TextInputLayout inputType, TextView textSubCreditDialogErrorTitle, Group creditGroup, LinearLayout llActions, TextView tvCredits, FloatingActionButton fabAction, TextView tvActivationCounter) {
        this.rootView = rootView;
        this.viewToolbar = viewToolbar;
        this.btnOutlineNegative = btnOutlineNegative;
        this.tvCreditDialogQuestion = tvCreditDialogQuestion;
        this.btnOutlinePositive = btnOutlinePositive;
        this.clContent = clContent;
        this.tvCreditDialogInfo = tvCreditDialogInfo;
        this.etActivationCode = etActivationCode;
        this.inputType = inputType;
        this.textSubCreditDialogErrorTitle = textSubCreditDialogErrorTitle;
        this.creditGroup = creditGroup;
        this.llActions = llActions;
        this.tvCredits = tvCredits;
        this.fabAction = fabAction;
        this.tvActivationCounter = tvActivationCounter;
    }

    /**
     * Each lookup is nested inside the one before it, so searching stops at the first missing
     * view.
     */
    public static ServiceCreditDialogBinding bind(View view) {
        // id is reassigned before every lookup, so when one fails it still holds the missing
        // view's id for the message below.
        int id = VehicleData.viewToolbar;
        // findChildViewById searches below view, so the root itself never matches any of these
        // ids.
        View toolbarView = ViewBindings.findChildViewById(view, id);
        if (toolbarView != null) {
            // The toolbar is bound as soon as it is found, before the remaining lookups; if a
            // later view is missing, this binding is dropped along with the throw.
            ToolbarBinding viewToolbar = ToolbarBinding.bind(toolbarView);
            id = VehicleData.btnOutlineNegative;
            Button btnOutlineNegative = (Button) ViewBindings.findChildViewById(view, id);
            if (btnOutlineNegative != null) {
                // The question text is looked up under the shared dialogTitle id, the same id
                // LoadingDialogBinding uses for its title.
                id = VehicleData.dialogTitle;
                TextView tvCreditDialogQuestion = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvCreditDialogQuestion != null) {
                    id = VehicleData.btnOutlinePositive;
                    Button btnOutlinePositive = (Button) ViewBindings.findChildViewById(view, id);
                    if (btnOutlinePositive != null) {
                        id = VehicleData.clContent;
                        ConstraintLayout clContent = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (clContent != null) {
                            id = VehicleData.tvCreditDialogInfo;
                            TextView tvCreditDialogInfo = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvCreditDialogInfo != null) {
                                id = VehicleData.etActivationCode;
                                TextInputEditText etActivationCode = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                                if (etActivationCode != null) {
                                    id = VehicleData.inputType;
                                    TextInputLayout inputType = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                    if (inputType != null) {
                                        id = VehicleData.textSubCreditDialogErrorTitle;
                                        TextView textSubCreditDialogErrorTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textSubCreditDialogErrorTitle != null) {
                                            id = VehicleData.creditGroup;
                                            // The cast requires that the view under this id is a
                                            // Group; a view of another type throws
                                            // ClassCastException.
                                            Group creditGroup = (Group) ViewBindings.findChildViewById(view, id);
                                            if (creditGroup != null) {
                                                id = VehicleData.llActions;
                                                LinearLayout llActions = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (llActions != null) {
                                                    id = VehicleData.tvCredits;
                                                    TextView tvCredits = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (tvCredits != null) {
                                                        id = VehicleData.fabAction;
                                                        FloatingActionButton fabAction = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
                                                        if (fabAction != null) {
                                                            id = VehicleData.tvActivationCounter;
                                                            TextView tvActivationCounter = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (tvActivationCounter != null) {
                                                                // The root is cast to ConstraintLayout only after
                                                                // all fourteen lookups succeed; a root of another
                                                                // type throws ClassCastException here.
                                                                return new ServiceCreditDialogBinding((ConstraintLayout) view, viewToolbar, btnOutlineNegative, tvCreditDialogQuestion, btnOutlinePositive, clContent, tvCreditDialogInfo, etActivationCode, inputType, textSubCreditDialogErrorTitle, creditGroup, llActions, tvCredits, fabAction, tvActivationCounter);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached on the first missing view. For example, if fabAction is absent, id still
        // holds VehicleData.fabAction, and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ServiceCreditDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root itself, which bind needs;
        // attaching is done by hand below.
        View root = layoutInflater.inflate(RideData.serviceCreditDialog, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after the root is attached, so a missing view throws with the root already in
        // the parent.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
