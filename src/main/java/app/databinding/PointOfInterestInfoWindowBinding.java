/*
 * Inflates layout/point_of_interest_info_window with no parent and looks up its name, address and
 * lounge TextViews once in the constructor. The fields are final, so a binding always refers to
 * the views of the one root it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * Binds the info window of a point of interest on the map (layout/point_of_interest_info_window).
 */
public final class PointOfInterestInfoWindowBinding implements ViewBinding {
    private final View rootView;
    public final TextView locationNameView;
    public final TextView locationAddressView;
    public final TextView loungeView;

    private PointOfInterestInfoWindowBinding(View rootView) {
        this.rootView = rootView;
        // findViewById yields null for an id the layout lacks.
        this.locationNameView = rootView.findViewById(R.id.locationNameView);
        this.locationAddressView = rootView.findViewById(R.id.locationAddressView);
        this.loungeView = rootView.findViewById(R.id.loungeView);
    }

    public static PointOfInterestInfoWindowBinding inflate(LayoutInflater inflater) {
        return new PointOfInterestInfoWindowBinding(inflater.inflate(R.layout.point_of_interest_info_window, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
