/*
 * Holds the rating screen's views, looked up in the constructor with findViewById. Unlike the
 * other bindings here, a missing id does not throw: the field is left null, and the failure shows
 * only when the view is used. The only way in is inflate, which builds the layout and wraps it.
 */
package com.dormeria.feature.ride.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dormeria.passenger.R;

/**
 * Binds the rating screen's layout (layout/fragment_rating): the headline, the criteria list, the
 * comment, the send and back buttons and the group of the controls.
 */
public final class FragmentRatingBinding implements ViewBinding {
    private final View rootView;
    public final ImageButton backButton;
    public final TextView rideFinishedTextView;
    public final ScrollView scrollView;
    public final View ratingControlsGroup;
    public final RecyclerView ratingList;
    public final EditText commentTextInput;
    public final Button sendButton;

    private FragmentRatingBinding(View rootView) {
        this.rootView = rootView;
        // findViewById also matches the root view itself and views at any depth below it. A view
        // of the wrong type under an id fails with ClassCastException at this assignment.
        this.backButton = rootView.findViewById(R.id.rating_back_button);
        this.rideFinishedTextView = rootView.findViewById(R.id.ride_finished_text_view);
        this.scrollView = rootView.findViewById(R.id.rating_scroll_view);
        this.ratingControlsGroup = rootView.findViewById(R.id.rating_controls_group);
        this.ratingList = rootView.findViewById(R.id.rating_list);
        this.commentTextInput = rootView.findViewById(R.id.rating_comment_input);
        this.sendButton = rootView.findViewById(R.id.rating_send_button);
    }

    public static FragmentRatingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attachToParent is true, the root is added to parent before wrapping, so parent must
        // be non-null in that case.
        return new FragmentRatingBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
