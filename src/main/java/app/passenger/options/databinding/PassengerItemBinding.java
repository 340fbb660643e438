/*
 * Gives typed access to the four child views of one passenger row, each found by id when the
 * binding is built. inflate creates the row from its layout without attaching it, adds it to the
 * parent only when asked, and then resolves the children through the private constructor.
 */
package app.passenger.options.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.passenger.R;

/** Binds one passenger row of the passenger options screen (layout/booking_passenger_item). */
public final class PassengerItemBinding implements ViewBinding {
    private final View rootView;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView iconRemove;

    private PassengerItemBinding(View rootView) {
        this.rootView = rootView;
        this.icon = find(rootView, R.id.icon);
        this.title = find(rootView, R.id.title);
        this.subtitle = find(rootView, R.id.subtitle);
        this.iconRemove = find(rootView, R.id.icon_remove);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // A layout lacking one of the ids fails here, naming that id, instead of leaving a
            // null field.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }

    public static PassengerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the returned view the row itself, not the parent.
        View root = inflater.inflate(R.layout.booking_passenger_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PassengerItemBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
