/*
 * View binding for one rating row: inflate() inflates the row layout and finds the row's root
 * view, and the private constructor looks up the text view and the star bar inside it once,
 * keeping them in public fields.
 */
package app.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dormeria.passenger.R;

/** Binds one rating criterion's row (layout/rating_item): its name and its star bar. */
public final class RatingItemBinding implements ViewBinding {
    private final View rootView;
    public final TextView ratingText;
    public final RatingBar ratingBar;

    private RatingItemBinding(View rootView) {
        this.rootView = rootView;
        this.ratingText = rootView.findViewById(R.id.rating_text);
        this.ratingBar = rootView.findViewById(R.id.rating_bar);
    }

    public static RatingItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rating_item, parent, attachToParent);
        // When attachToParent is true, inflate returns the parent rather than the row, so the new
        // row is taken as the parent's last child; otherwise the returned view is the row itself.
        return new RatingItemBinding(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
