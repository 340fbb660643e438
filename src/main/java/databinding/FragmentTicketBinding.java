/*
 * Binds the ticket layout: the header holder wraps the app bar and nests the toolbar, reached as
 * header.toolbarLayout.toolbar, next to the web view. Views are resolved once through the shared
 * find helper, and only inflate creates the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binds the web ticket screen's layout (layout/fragment_ticket): the app bar (header) with its toolbar, and the web
 * view showing the ticket.
 */
public final class FragmentTicketBinding implements ViewBinding {
    private final View rootView;
    public final Header header;
    public final WebView webView;

    private FragmentTicketBinding(View rootView) {
        this.rootView = rootView;
        // The header is found under the root first, and its toolbar is then looked up inside the
        // app bar only.
        this.header = new Header(FragmentLoginPhoneNumberBinding.find(rootView, R.id.header));
        // web_view is looked up from the root, so it does not need to sit inside the header.
        this.webView = FragmentLoginPhoneNumberBinding.find(rootView, R.id.web_view);
    }

    public static FragmentTicketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout params come from the parent, and the view is attached only on request.
        View root = inflater.inflate(R.layout.fragment_ticket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentTicketBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** The app bar and its toolbar. */
    public static final class Header {
        public final AppBarLayout appBarLayout;
        public final ToolbarLayout toolbarLayout;

        Header(AppBarLayout appBarLayout) {
            this.appBarLayout = appBarLayout;
            this.toolbarLayout = new ToolbarLayout(FragmentLoginPhoneNumberBinding.find(appBarLayout, R.id.ticket_toolbar));
        }
    }

    public static final class ToolbarLayout {
        public final MaterialToolbar toolbar;

        ToolbarLayout(MaterialToolbar toolbar) {
            this.toolbar = toolbar;
        }
    }
}
