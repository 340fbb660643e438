/*
 * Same shape as the small cluster badge binding but over layout/large_cluster_icon: inflate builds
 * the view, the constructor finds its count TextView once, and getRoot returns the inflated view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * Binds the map's cluster badge (layout/large_cluster_icon): the count of the points of interest it groups.
 */
public final class LargeClusterIconBinding implements ViewBinding {
    private final View rootView;
    public final TextView clusterNumber;

    private LargeClusterIconBinding(View rootView) {
        this.rootView = rootView;
        this.clusterNumber = rootView.findViewById(R.id.cluster_number);
    }

    public static LargeClusterIconBinding inflate(LayoutInflater inflater) {
        // No parent: the root's XML layout params are dropped and the view is not attached.
        return new LargeClusterIconBinding(inflater.inflate(R.layout.large_cluster_icon, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
