/*
 * Binds the views of a loading dialog layout to typed fields. inflate creates the layout from
 * RideData.loadingDialog, may add it to a parent, and then calls bind. bind looks up seven
 * required child views by id and either builds an instance holding them with the root or throws on
 * the first missing one. The root must be a ConstraintLayout.
 */
package ui.binding;

import app.referral.RideData;
import app.referral.VehicleData;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class LoadingDialogBinding implements ViewBinding {
    public final Button btnLoadDialogNegative;
    public final Button btnLoadDialogPositive;
    public final ImageView ivLoadDialog;
    public final MaterialProgressBar loadingBar;
    private final ConstraintLayout rootView;
    public final TextView textLoadDialogInfo;
    public final TextView tvLoadingDialogTitle;

    /**
     * Parameters follow the lookup order in bind, not the field order. There are three TextView
     * and two Button parameters passed by position, so swapping two of them would still compile.
     */
    private LoadingDialogBinding(ConstraintLayout rootView, Button btnLoadDialogNegative, TextView textLoadDialogInfo, TextView tvLoadingDialogTitle, ImageView ivLoadDialog, MaterialProgressBar loadingBar, Button btnLoadDialogPositive, TextView textSubLoadDialogInfo) {
        this.rootView = rootView;
        this.btnLoadDialogNegative = btnLoadDialogNegative;
        this.textLoadDialogInfo = textLoadDialogInfo;
        this.tvLoadingDialogTitle = tvLoadingDialogTitle;
        this.ivLoadDialog = ivLoadDialog;
        this.loadingBar = loadingBar;
        this.btnLoadDialogPositive = btnLoadDialogPositive;
        this.textSubLoadDialogInfo = textSubLoadDialogInfo;
    }

    /**
     * This field is declared after the constructor but is assigned there like the other final
     * fields.
     */
    public final TextView textSubLoadDialogInfo;

    public static LoadingDialogBinding bind(View view) {
        // id is updated before each lookup, so when one fails it still holds the id of the missing
        // view.
        int id = VehicleData.btnLoadDialogNegative;
        Button btnLoadDialogNegative = (Button) ViewBindings.findChildViewById(view, id);
        if (btnLoadDialogNegative != null) {
            id = VehicleData.textLoadDialogInfo;
            TextView textLoadDialogInfo = (TextView) ViewBindings.findChildViewById(view, id);
            if (textLoadDialogInfo != null) {
                // The title is looked up under the shared dialogTitle id, not an id named after
                // this field.
                id = VehicleData.dialogTitle;
                TextView tvLoadingDialogTitle = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvLoadingDialogTitle != null) {
                    id = VehicleData.ivLoadDialog;
                    ImageView ivLoadDialog = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (ivLoadDialog != null) {
                        id = VehicleData.loadingBar;
                        MaterialProgressBar loadingBar = (MaterialProgressBar) ViewBindings.findChildViewById(view, id);
                        if (loadingBar != null) {
                            id = VehicleData.btnLoadDialogPositive;
                            Button btnLoadDialogPositive = (Button) ViewBindings.findChildViewById(view, id);
                            if (btnLoadDialogPositive != null) {
                                id = VehicleData.textSubLoadDialogInfo;
                                TextView textSubLoadDialogInfo = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textSubLoadDialogInfo != null) {
                                    // The root is cast to ConstraintLayout only after all seven
                                    // lookups succeed; a root of another type throws
                                    // ClassCastException here.
                                    return new LoadingDialogBinding((ConstraintLayout) view, btnLoadDialogNegative, textLoadDialogInfo, tvLoadingDialogTitle, ivLoadDialog, loadingBar, btnLoadDialogPositive, textSubLoadDialogInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached on the first missing view. For example, if loadingBar is absent, id
        // still holds VehicleData.loadingBar, and the message ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LoadingDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root itself, which bind needs;
        // attaching is done by hand below.
        View root = layoutInflater.inflate(RideData.loadingDialog, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            viewGroup.addView(root);
        }
        // The root is already in the parent before bind runs, so a missing view throws after the
        // attach.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
