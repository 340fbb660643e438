/*
 * Inflates one failed payment row and keeps references to its headline, its four subtitle views
 * and its more button, all found once when the row is created.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dormeria.passenger.R;

/** Binds one row of the failed payments' list (layout/failed_payment_item): its headline, up to four subtitles, its more button. */
public final class FailedPaymentItemBinding implements ViewBinding {
    private final View rootView;
    public final TextView headline;
    public final TextView subtitle1;
    public final TextView subtitle2;
    public final TextView subtitle3;
    public final TextView subtitle4;
    public final View moreButton;

    private FailedPaymentItemBinding(View rootView) {
        this.rootView = rootView;
        // Plain findViewById returns null instead of throwing when an id is not in this layout, so
        // any of these fields can be null and callers should check before use.
        this.headline = rootView.findViewById(R.id.failed_payment_headline);
        this.subtitle1 = rootView.findViewById(R.id.failed_payment_subtitle1);
        this.subtitle2 = rootView.findViewById(R.id.failed_payment_subtitle2);
        this.subtitle3 = rootView.findViewById(R.id.failed_payment_subtitle3);
        this.subtitle4 = rootView.findViewById(R.id.failed_payment_subtitle4);
        this.moreButton = rootView.findViewById(R.id.failed_payment_more_button);
    }

    public static FailedPaymentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated with the parent for its layout params and added only when
        // attachToParent is true; that case needs a non-null parent.
        View root = inflater.inflate(R.layout.failed_payment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // There is no bind method, so rows come only from inflate.
        return new FailedPaymentItemBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
