/*
 * Binds the views of the item detail layout to typed fields. inflate builds the view tree from
 * Layouts.itemDetail and hands its root to bind. bind looks up six required children by id and
 * passes them, with the root, to the private constructor. A binding can be made only through these
 * two static methods, and a missing child stops construction with an exception that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ride.stations.Ids;
import app.ride.stations.Layouts;

public final class ItemDetailBinding implements androidx.viewbinding.ViewBinding {

    public final TextView dateView;

    public final AppCompatImageView icon;

    public final TextView priceView;

    private final ConstraintLayout rootView;

    public final TextView statusView;

    public final TextView subtitle;

    public final TextView title;

    private ItemDetailBinding(ConstraintLayout rootView, TextView title,
            TextView subtitle, AppCompatImageView icon,
            TextView priceView, TextView dateView,
            TextView statusView) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.priceView = priceView;
        this.dateView = dateView;
        this.statusView = statusView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is passed to the inflater with attach false, so it only supplies layout
     * parameters. When attachToParent is true, parent must be non-null, because addView is then
     * called on it.
     */
    public static ItemDetailBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.itemDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDetailBinding bind(View rootView) {
        int id;
        // The labeled block gives every failed lookup one shared error path. id always holds the
        // id being searched when control leaves the block, so the message names the first missing
        // view in lookup order.
        missingId: {
            id = Ids.itemTitle;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = Ids.itemSubtitle;
                TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    id = Ids.itemIcon;
                    AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = Ids.itemPrice;
                        TextView priceView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (priceView != null) {
                            id = Ids.itemDate;
                            TextView dateView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (dateView != null) {
                                id = Ids.itemStatus;
                                TextView statusView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (statusView != null) {
                                    // Reached only when all six lookups succeeded. rootView must
                                    // be a ConstraintLayout, or this cast throws
                                    // ClassCastException.
                                    return new ItemDetailBinding((ConstraintLayout) rootView, title, subtitle, icon, priceView, dateView, statusView);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if title and subtitle are found but Ids.itemIcon yields null, id is still
        // Ids.itemIcon here, so its resource name ends the message. The later ids are never
        // checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
