/*
 * Holds the station details views, each looked up once in the constructor by find, which throws a
 * NullPointerException that names the missing id. inflate is the only way to get a binding: it
 * builds the layout detached, attaches it on request, then constructs the binding.
 */
package com.dormeria.feature.ride.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dormeria.feature.ride.stations.R;

/**
 * Binds the station details screen's layout (layout/fragment_ride_station_details): the station's
 * image, its name (title and label), its address and its description.
 */
public final class FragmentRideStationDetailsBinding implements ViewBinding {
    private final View rootView;
    public final ImageView image;
    public final TextView stationNameTextView;
    public final TextView stationName;
    public final TextView locationTextView;
    public final TextView descriptionTextView;

    private FragmentRideStationDetailsBinding(View rootView) {
        this.rootView = rootView;
        this.image = find(rootView, R.id.image);
        this.stationNameTextView = find(rootView, R.id.station_name_text_view);
        this.stationName = find(rootView, R.id.station_name);
        this.locationTextView = find(rootView, R.id.location_text_view);
        this.descriptionTextView = find(rootView, R.id.description_text_view);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // Plain findViewById searches the root itself as well as every descendant, unlike
        // ViewBindings.findChildViewById in the other bindings.
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The cast is unchecked, so a view of another class under the id fails with
        // ClassCastException at the caller's assignment.
        return (T) view;
    }

    public static FragmentRideStationDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ride_station_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // parent is touched only when attachToParent is true.
        return new FragmentRideStationDetailsBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
