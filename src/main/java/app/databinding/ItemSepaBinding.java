/*
 * Wraps one inflated layout/item_sepa row and holds its text and action image views, found once in
 * the constructor; getRoot returns the view the inflater gave back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * Binds one row of the SEPA mandate list (layout/item_sepa): the mandate's text and its action icon.
 */
public final class ItemSepaBinding implements ViewBinding {
    private final View rootView;
    public final TextView textView;
    public final ImageView actionImage;

    private ItemSepaBinding(View rootView) {
        this.rootView = rootView;
        this.textView = rootView.findViewById(R.id.textView);
        this.actionImage = rootView.findViewById(R.id.actionImage);
    }

    /**
     * parent lets the inflater build the row root's layout params; when attachToParent is true,
     * inflate returns parent itself, and that becomes the root the two views are searched under.
     */
    public static ItemSepaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemSepaBinding(inflater.inflate(R.layout.item_sepa, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
