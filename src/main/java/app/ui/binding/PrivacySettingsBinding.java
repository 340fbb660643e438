/*
 * Binds the privacy settings screen, a LinearLayout holding a header, spacer, contact card, title,
 * details, subtitle, scroll view, switches section and footer section. inflate builds the view
 * tree from the privacy_settings layout and hands it to bind. bind looks up each child by ID in a
 * fixed order and wraps the composite sections in their own bindings: HeaderBinding, CardBinding,
 * DetailsBinding, SwitchesBinding and SwitchSectionBinding. A missing view stops the whole bind
 * with a single NullPointerException, so the object exists only when every part was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import app.privacy.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import shared.HeaderBinding;

public final class PrivacySettingsBinding implements ViewBinding {
    /**
     * Binding of the header child, created through HeaderBinding.bind.
     */
    public final HeaderBinding header;
    public final CardBinding contactSection;
    /**
     * Child binding over the details_section view, holding its two text fields.
     */
    public final DetailsBinding detailsSection;
    public final SwitchSectionBinding footerSection;
    public final ScrollView scrollView;
    public final Space spacer;
    private final LinearLayout root;
    /**
     * Child binding over the switches_section view, exposing its two toggles and label.
     */
    public final SwitchesBinding switchesSection;
    public final TextView subtitle;
    public final TextView title;

    /**
     * The parameter order differs from the field order; bind must pass its arguments in exactly
     * this sequence, because swapping same-typed parameters such as title and subtitle would
     * compile but bind the wrong views.
     */
    private PrivacySettingsBinding(LinearLayout linearLayout, HeaderBinding headerBinding, Space space, CardBinding cardBinding, TextView textView, DetailsBinding detailsBinding, TextView textView2, ScrollView scrollView, SwitchesBinding switchesBinding, SwitchSectionBinding switchSectionBinding) {
        this.root = linearLayout;
        this.header = headerBinding;
        this.spacer = space;
        this.contactSection = cardBinding;
        this.title = textView;
        this.detailsSection = detailsBinding;
        this.subtitle = textView2;
        this.scrollView = scrollView;
        this.switchesSection = switchesBinding;
        this.footerSection = switchSectionBinding;
    }

    @Override // bindings.ScreenBinding
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Lookups run in the order header, spacer, contact_section, title, details_section, subtitle,
     * scroll_view, switches_section, footer_section. i always holds the ID being searched, so the
     * message names the first one missing, and later IDs are never checked.
     */
    public static PrivacySettingsBinding bind(View rootView) {
        int i = R.id.header;
        View findChildViewById = ViewBindings.findChildViewById(rootView, i);
        if (findChildViewById != null) {
            // A nested bind can throw its own NullPointerException for a missing inner view before
            // the remaining outer IDs are looked up.
            HeaderBinding bind = HeaderBinding.bind(findChildViewById);
            i = R.id.spacer;
            Space space = (Space) ViewBindings.findChildViewById(rootView, i);
            if (space != null) {
                i = R.id.contact_section;
                View findChildViewById2 = ViewBindings.findChildViewById(rootView, i);
                if (findChildViewById2 != null) {
                    CardBinding bind2 = CardBinding.bind(findChildViewById2);
                    i = R.id.title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (textView != null) {
                        i = R.id.details_section;
                        View findChildViewById3 = ViewBindings.findChildViewById(rootView, i);
                        if (findChildViewById3 != null) {
                            DetailsBinding bind3 = DetailsBinding.bind(findChildViewById3);
                            i = R.id.subtitle;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (textView2 != null) {
                                i = R.id.scroll_view;
                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, i);
                                if (scrollView != null) {
                                    i = R.id.switches_section;
                                    View findChildViewById4 = ViewBindings.findChildViewById(rootView, i);
                                    if (findChildViewById4 != null) {
                                        SwitchesBinding bind4 = SwitchesBinding.bind(findChildViewById4);
                                        i = R.id.footer_section;
                                        View findChildViewById5 = ViewBindings.findChildViewById(rootView, i);
                                        if (findChildViewById5 != null) {
                                            // The footer binding is built inline only once all
                                            // nine children are present, and the root is cast to
                                            // LinearLayout at this point.
                                            return new PrivacySettingsBinding((LinearLayout) rootView, bind, space, bind2, textView, bind3, textView2, scrollView, bind4, SwitchSectionBinding.bind(findChildViewById5));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the int ID into its name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static PrivacySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view itself, which avoids adding it twice; when
        // attachToParent is true it is added by hand, which requires a non-null parent.
        View inflate = inflater.inflate(R.layout.privacy_settings, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        // bind runs after any attach, so if bind throws, the inflated view stays attached to
        // parent.
        return bind(inflate);
    }
}
