/*
 * Holds the ride status screen's views, found once in the constructor. These are the map, the top
 * buttons, the booking bottom sheet with its header and highlight texts, two Compose hosts for the
 * itinerary and the footer, and a progress view. inflate and bind both end in the constructor.
 * Every view but sheetHeader is required, and if one is absent the constructor throws.
 */
package com.dormeria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.R;
import com.dormeria.lib.ui.utils.widgets.ProgressView;
import com.dormeria.ui.widgets.MapViewTouchable;

/**
 * Binds the ride status screen's layout (layout/fragment_ride_status). The sheet header is not in
 * every layout variant, so it may be null.
 */
public final class FragmentRideStatusBinding implements ViewBinding {
    private final View rootView;
    public final MapViewTouchable mapView;
    public final Space topSpace;
    public final ImageButton backButton;
    public final Button shareButton;
    public final Button menuButton;
    public final LinearLayout bookingAcceptBottomSheet;
    /**
     * sheetHeader is nullable because it is looked up directly instead of through find. A layout
     * without sheet_header gives null instead of an exception, so callers must check it.
     */
    @Nullable
    public final View sheetHeader;
    public final TextView headerTextView;
    public final View highlightGroup;
    public final ImageView highlightImageView;
    public final TextView highlightTitleTextView;
    public final TextView highlightSubtitleTextView;
    public final ComposeView bookingItinerary;
    public final Button editPassengersButton;
    public final Button fabMyLocation;
    public final ComposeView rideStatusFooterView;
    public final ProgressView progressView;

    private FragmentRideStatusBinding(View rootView) {
        this.rootView = rootView;
        this.mapView = find(rootView, R.id.map_view);
        this.topSpace = find(rootView, R.id.top_space);
        this.backButton = find(rootView, R.id.back_button);
        this.shareButton = find(rootView, R.id.share_button);
        this.menuButton = find(rootView, R.id.menu_button);
        this.bookingAcceptBottomSheet = find(rootView, R.id.booking_accept_bottom_sheet);
        this.sheetHeader = ViewBindings.findChildViewById(rootView, R.id.sheet_header);
        this.headerTextView = find(rootView, R.id.header_text_view);
        this.highlightGroup = find(rootView, R.id.highlight_group);
        this.highlightImageView = find(rootView, R.id.highlight_image_view);
        this.highlightTitleTextView = find(rootView, R.id.highlight_title_text_view);
        this.highlightSubtitleTextView = find(rootView, R.id.highlight_subtitle_text_view);
        this.bookingItinerary = find(rootView, R.id.booking_itinerary);
        this.editPassengersButton = find(rootView, R.id.edit_passengers_button);
        this.fabMyLocation = find(rootView, R.id.fab_my_location);
        this.rideStatusFooterView = find(rootView, R.id.ride_status_footer_view);
        this.progressView = find(rootView, R.id.progress_view);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // ViewBindings.findChildViewById searches only under the root's children, so the root
        // view's own id never matches.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the int id into its resource name, so the message names an
            // entry such as back_button and not a raw number.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }

    /**
     * bind does no type check on the root; any view that holds all the required ids works.
     */
    public static FragmentRideStatusBinding bind(View view) {
        return new FragmentRideStatusBinding(view);
    }

    public static FragmentRideStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached, so the root stays the returned view. It is added to the
        // parent only on request, and then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_ride_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
