/*
 * Holds typed references to the views of a CoordinatorLayout screen, including a nested
 * AppBarBinding for the app bar child. inflate builds the layout and hands it to bind. bind checks
 * seven children in a fixed order: app bar, spacer, group, image, title, fab, list. It throws
 * naming the first absent one, so every field of a returned binding is non-null.
 */
package ui.binding2;

import app.creditcards.LayoutIds;
import app.creditcards.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dormeria.lib.ui.utils.widgets.EmptyRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import appbar.AppBarBinding;

public final class CoordinatorScreenBinding implements ViewBinding {
  private final CoordinatorLayout root;

  public final AppBarBinding appBar;

  public final Space spacer;

  /**
   * Same object as root: bind fills it by casting the root view, not by an ID lookup.
   */
  public final CoordinatorLayout container;

  public final Group group;

  public final ImageView image;

  public final TextView title;

  public final FloatingActionButton fab;

  public final EmptyRecyclerView list;

  private CoordinatorScreenBinding(CoordinatorLayout root, AppBarBinding appBar, Space spacer,
      CoordinatorLayout container, Group group, ImageView image, TextView title,
      FloatingActionButton fab, EmptyRecyclerView list) {
    this.root = root;
    this.appBar = appBar;
    this.spacer = spacer;
    this.container = container;
    this.group = group;
    this.image = image;
    this.title = title;
    this.fab = fab;
    this.list = list;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  public static CoordinatorScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root itself comes back. addView below attaches it, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.COORDINATOR_SCREEN, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CoordinatorScreenBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // id always holds the ID of the lookup in progress, so breaking out reports that view. For
    // example, with the fab missing, the message names the FAB resource, after the app bar,
    // spacer, group, image and title were all found.
    missingId: {
      id = ViewIds.APP_BAR;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is bound as its own nested binding before the remaining lookups run, so any
      // failure inside AppBarBinding.bind surfaces before the spacer is checked.
      AppBarBinding appBarBinding = AppBarBinding.bind(appBar);

      id = ViewIds.SPACER;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Cast here without a lookup. A root that is not a CoordinatorLayout throws
      // ClassCastException at this point, before the group is checked.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = ViewIds.GROUP;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.IMAGE;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.TITLE;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.FAB;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ViewIds.LIST;
      EmptyRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root view fills both the root and the container slots.
      return new CoordinatorScreenBinding((CoordinatorLayout) rootView, appBarBinding, spacer,
          container, group, image, title, fab, list);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
  }
}
