/*
 * Holds direct references to the views of the booking_passenger_options layout, so they need no
 * further lookups. bind finds each view once by id under a CoordinatorLayout root and fails at
 * once if one is absent; inflate creates the layout and then binds it.
 */
package com.dormeria.lib.passenger.options.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import appbar.AppBarBinding;
import com.dormeria.passenger.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds the passenger options screen (layout/booking_passenger_options): the app bar, the passengers' list,
 * the add button and the space under the list.
 */
public final class FragmentSylaVoBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final AppBarBinding toolbar;
    public final RecyclerView recyclerView;
    public final FloatingActionButton fab;
    public final Space bottomSpace;

    private FragmentSylaVoBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        // The toolbar id points at an included layout, so that child view is wrapped by its own
        // binding class.
        this.toolbar = AppBarBinding.bind(find(rootView, R.id.toolbar));
        this.recyclerView = find(rootView, R.id.recycler_view);
        this.fab = find(rootView, R.id.fab);
        this.bottomSpace = find(rootView, R.id.bottom_space);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }

    public static FragmentSylaVoBinding bind(View view) {
        // The view passed in must be the layout's root, a CoordinatorLayout; any other view fails
        // this cast.
        return new FragmentSylaVoBinding((CoordinatorLayout) view);
    }

    public static FragmentSylaVoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the layout's own root is what gets bound and returned;
        // parent still supplies the layout params.
        View root = inflater.inflate(R.layout.booking_passenger_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
