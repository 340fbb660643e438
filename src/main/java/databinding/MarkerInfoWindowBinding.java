/*
 * Inflates layout marker_info_window without a parent and looks up its five child views through
 * FragmentLoginPhoneNumberBinding.find at construction. Each field is set once, so callers read
 * the views from the binding rather than searching the view tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds the map marker's info window (layout/marker_info_window).
 */
public final class MarkerInfoWindowBinding implements ViewBinding {
    private final View rootView;
    public final TextView titleTextView;
    public final TextView subtitleTextView;
    public final View infoBackground;
    public final TextView firstTextView;
    public final TextView secondTextView;

    private MarkerInfoWindowBinding(View rootView) {
        this.rootView = rootView;
        this.titleTextView = FragmentLoginPhoneNumberBinding.find(rootView, R.id.titleTextView);
        this.subtitleTextView = FragmentLoginPhoneNumberBinding.find(rootView, R.id.subtitleTextView);
        this.infoBackground = FragmentLoginPhoneNumberBinding.find(rootView, R.id.infoBackground);
        this.firstTextView = FragmentLoginPhoneNumberBinding.find(rootView, R.id.firstTextView);
        this.secondTextView = FragmentLoginPhoneNumberBinding.find(rootView, R.id.secondTextView);
    }

    public static MarkerInfoWindowBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout parameters from the XML are not applied. The
        // window is built as a standalone view, not added to any group.
        return new MarkerInfoWindowBinding(inflater.inflate(R.layout.marker_info_window, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
