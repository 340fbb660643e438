/*
 * Binds the list screen layout to typed fields. inflate builds the view tree from
 * Layouts.recyclerScreen, and bind resolves seven required children, among them an
 * EmptyRecyclerView, a SwipeRefreshLayout and a header image, before calling the private
 * constructor. Lookups run from title down to header. The first child that cannot be found ends
 * binding with a NullPointerException naming its id, and no binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormeria.lib.ui.utils.widgets.EmptyRecyclerView;

import app.ride.stations.Ids;
import app.ride.stations.Layouts;

public final class RecyclerScreenBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout container;

    public final TextView emptyText;

    public final ImageView header;

    public final AppCompatImageView icon;

    public final EmptyRecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    /**
     * The root is exposed only through getRoot, which returns it typed as ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final TextView title;

    private RecyclerScreenBinding(ConstraintLayout rootView, TextView title,
            LinearLayout container, AppCompatImageView icon,
            EmptyRecyclerView recyclerView, TextView emptyText,
            SwipeRefreshLayout refreshLayout, ImageView header) {
        this.rootView = rootView;
        this.title = title;
        this.container = container;
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.refreshLayout = refreshLayout;
        this.header = header;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Example: inflate(inflater, list, true) inflates against list, adds the new root to list with
     * addView, then binds. With false, the caller must attach getRoot() itself.
     */
    public static RecyclerScreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.recyclerScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerScreenBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup. A null result skips the remaining nested checks
        // and reaches the break, leaving id at the view that was missing.
        missingId: {
            id = Ids.screenTitle;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = Ids.screenContainer;
                LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = Ids.screenIcon;
                    AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = Ids.recyclerView;
                        // The cast requires the view found under Ids.recyclerView to be an
                        // EmptyRecyclerView. A plain RecyclerView there fails with
                        // ClassCastException.
                        EmptyRecyclerView recyclerView = (EmptyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            // emptyText uses the same Ids.secondaryText that the promo card uses
                            // for its price. The id is searched only beneath this rootView.
                            id = Ids.secondaryText;
                            TextView emptyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (emptyText != null) {
                                id = Ids.refreshLayout;
                                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (refreshLayout != null) {
                                    id = Ids.headerImage;
                                    ImageView header = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (header != null) {
                                        return new RecyclerScreenBinding((ConstraintLayout) rootView, title, container, icon, recyclerView, emptyText, refreshLayout, header);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
