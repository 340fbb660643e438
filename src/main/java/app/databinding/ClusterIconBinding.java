/*
 * Wraps a view inflated from layout/cluster_icon and keeps its count TextView; inflate is the only
 * way to build one, and getRoot hands back that same inflated view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * Binds the map's cluster badge (layout/cluster_icon): the count of the points of interest it groups.
 */
public final class ClusterIconBinding implements ViewBinding {
    private final View rootView;
    public final TextView clusterNumber;

    private ClusterIconBinding(View rootView) {
        this.rootView = rootView;
        this.clusterNumber = rootView.findViewById(R.id.cluster_number);
    }

    public static ClusterIconBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not applied and the view is left
        // unattached.
        return new ClusterIconBinding(inflater.inflate(R.layout.cluster_icon, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
