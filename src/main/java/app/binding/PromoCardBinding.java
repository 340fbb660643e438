/*
 * Binds the promo card layout to typed fields. inflate builds the tree from Layouts.promoCard and
 * passes its root to bind, which resolves seven required children in a fixed order and builds the
 * binding through the private constructor. Callers reach the title, guideline, inner container,
 * subtitle, image, price and caption views through public final fields, and the ConstraintLayout
 * root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.ride.stations.Ids;
import app.ride.stations.Layouts;

public final class PromoCardBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout container;

    public final Guideline guideline;

    public final ImageView image;

    private final ConstraintLayout rootView;

    public final TextView subtitle;

    public final TextView title;

    public final TextView caption;

    public final TextView price;

    private PromoCardBinding(ConstraintLayout rootView, TextView title,
            Guideline guideline, ConstraintLayout container,
            TextView subtitle, ImageView image, TextView price,
            TextView caption) {
        this.rootView = rootView;
        this.title = title;
        this.guideline = guideline;
        this.container = container;
        this.subtitle = subtitle;
        this.image = image;
        this.price = price;
        this.caption = caption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated without attaching, so the parent only lends layout parameters. addView
     * then attaches it when requested, which needs a non-null parent.
     */
    public static PromoCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.promoCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PromoCardBinding bind(View rootView) {
        int id;
        // Each lookup first stores its id in id. When any lookup returns null, the block is left
        // by the break with that id still set.
        missingId: {
            id = Ids.cardTitle;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = Ids.guideline;
                Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (guideline != null) {
                    id = Ids.cardContainer;
                    ConstraintLayout container = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        id = Ids.cardSubtitle;
                        TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                            id = Ids.cardImage;
                            ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (image != null) {
                                // The price field is resolved from Ids.secondaryText rather than a
                                // card-specific id, so whatever view carries that id in this
                                // layout becomes price.
                                id = Ids.secondaryText;
                                TextView price = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (price != null) {
                                    id = Ids.cardCaption;
                                    TextView caption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (caption != null) {
                                        // Only reached after all seven views were found. Casting
                                        // rootView means bind accepts only a ConstraintLayout
                                        // root.
                                        return new PromoCardBinding((ConstraintLayout) rootView, title, guideline, container, subtitle, image, price, caption);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: with title, guideline and container present but Ids.cardSubtitle absent, the
        // message is the fixed prefix followed by the resource name of Ids.cardSubtitle. image,
        // price and caption are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
