/*
 * Binds the map screen layout, a ConstraintLayout root holding a map view, a bottom sheet, compose
 * views, several floating action buttons and supporting views. inflate creates the tree from
 * LayoutIds.mapLayout and passes it to bind, which resolves twenty children one after another and
 * builds the holder only when every lookup succeeds. The first missing child stops the chain, and
 * its id becomes the resource name in the NullPointerException. The root is exposed both through
 * getRoot and as the public mapContainer field.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dormeria.lib.ui.utils.widgets.ProgressView;
import com.dormeria.ui.widgets.MapViewTouchable;

import app.startup.LayoutIds;
import app.startup.ViewIds;

public final class MapLayoutBinding implements ViewBinding {
   public final FloatingActionButton addContactReportButton;
   /**
    * The bottom sheet is itself a ConstraintLayout found among the root's descendants, distinct
    * from the root.
    */
   public final ConstraintLayout bottomSheet;
   public final CoordinatorLayout coordinatorContainer;
   public final ComposeView composeView;
   /**
    * Set from the same cast root as rootView, so mapContainer and getRoot return one view; it is
    * never looked up by id.
    */
   public final ConstraintLayout mapContainer;
   public final FloatingActionButton myLocationButton;
   public final FloatingActionButton navigateButton;
   /**
    * Typed as plain View, so bind stores whatever view has this id without a cast and callers can
    * only use View methods on it.
    */
   public final View separatorLine;
   public final TextView textView11;
   /**
    * Also a plain View with no cast, like separatorLine.
    */
   public final View dividerView;
   /**
    * A ConstraintLayout helper; bind requires it to exist but this binding holds no list of the
    * views it refers to.
    */
   public final Group group;
   public final ImageView imageView;
   public final TextView textView5;
   public final TextView textView6;
   /**
    * A ConstraintLayout helper like group; it is only stored, and any layout effect comes from the
    * inflated XML.
    */
   public final Barrier barrier;
   /**
    * Stored with its own widget type, so a map view of any other class makes bind throw
    * ClassCastException.
    */
   public final MapViewTouchable mapView;
   public final FloatingActionButton floatingButton;
   public final ProgressView progressView;
   /**
    * A second ComposeView separate from composeView; the two are told apart only by their ids,
    * ViewIds.composeView and ViewIds.composeView2.
    */
   public final ComposeView composeView2;
   public final FloatingActionButton userReportButton;
   /**
    * A Space kept beside userReportButton; bind requires both to exist.
    */
   public final Space userReportButtonSpace;
   private final ConstraintLayout rootView;

   /**
    * Takes the root twice, as rootView and as mapContainer, and assigns each of the twenty-one
    * public fields from the argument of the same name.
    */
   private MapLayoutBinding(ConstraintLayout rootView, FloatingActionButton addContactReportButton, ConstraintLayout bottomSheet, CoordinatorLayout coordinatorContainer, ComposeView composeView, ConstraintLayout mapContainer, FloatingActionButton myLocationButton, FloatingActionButton navigateButton, View separatorLine, TextView textView11, View dividerView, Group group, ImageView imageView, TextView textView5, TextView textView6, Barrier barrier, MapViewTouchable mapView, FloatingActionButton floatingButton, ProgressView progressView, ComposeView composeView2, FloatingActionButton userReportButton, Space userReportButtonSpace) {
      this.rootView = rootView;
      this.addContactReportButton = addContactReportButton;
      this.bottomSheet = bottomSheet;
      this.coordinatorContainer = coordinatorContainer;
      this.composeView = composeView;
      this.mapContainer = mapContainer;
      this.myLocationButton = myLocationButton;
      this.navigateButton = navigateButton;
      this.separatorLine = separatorLine;
      this.textView11 = textView11;
      this.dividerView = dividerView;
      this.group = group;
      this.imageView = imageView;
      this.textView5 = textView5;
      this.textView6 = textView6;
      this.barrier = barrier;
      this.mapView = mapView;
      this.floatingButton = floatingButton;
      this.progressView = progressView;
      this.composeView2 = composeView2;
      this.userReportButton = userReportButton;
      this.userReportButtonSpace = userReportButtonSpace;
   }

   /**
    * Each lookup is nested inside the success of the one before it, so the order of the ids fixes
    * which id is reported when several are missing. For example, a layout missing both the barrier
    * and the map view reports ViewIds.barrier, because the map view lookup never runs. A child of
    * the wrong type throws ClassCastException at its cast instead of reaching the error path.
    */
   public static MapLayoutBinding bind(View rootView) {
      int id = ViewIds.addContactReportButton;
      FloatingActionButton addContactReportButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (addContactReportButton != null) {
         id = ViewIds.bottomSheet;
         ConstraintLayout bottomSheet = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
         if (bottomSheet != null) {
            id = ViewIds.coordinatorContainer;
            CoordinatorLayout coordinatorContainer = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (coordinatorContainer != null) {
               id = ViewIds.composeView;
               ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
               if (composeView != null) {
                  // The root is cast only after the first four children are found; a
                  // non-ConstraintLayout root with a missing add-contact button reports that
                  // button instead of a cast error.
                  ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                  id = ViewIds.myLocationButton;
                  FloatingActionButton myLocationButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                  if (myLocationButton != null) {
                     id = ViewIds.navigateButton;
                     FloatingActionButton navigateButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                     if (navigateButton != null) {
                        id = ViewIds.separatorLine;
                        // No cast here, so any view type with this id is accepted.
                        View separatorLine = ViewBindings.findChildViewById(rootView, id);
                        if (separatorLine != null) {
                           id = ViewIds.textView11;
                           TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, id);
                           if (textView11 != null) {
                              id = ViewIds.dividerView;
                              // Like separatorLine, the divider is accepted as any View type.
                              View dividerView = ViewBindings.findChildViewById(rootView, id);
                              if (dividerView != null) {
                                 id = ViewIds.group;
                                 Group group = (Group) ViewBindings.findChildViewById(rootView, id);
                                 if (group != null) {
                                    id = ViewIds.imageView;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imageView != null) {
                                       id = ViewIds.textView5;
                                       TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                       if (textView5 != null) {
                                          id = ViewIds.textView6;
                                          TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                          if (textView6 != null) {
                                             id = ViewIds.barrier;
                                             Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                             if (barrier != null) {
                                                id = ViewIds.mapView;
                                                // The map view is looked up after the layout
                                                // helpers, so the group and barrier must exist
                                                // before it is checked.
                                                MapViewTouchable mapView = (MapViewTouchable) ViewBindings.findChildViewById(rootView, id);
                                                if (mapView != null) {
                                                   id = ViewIds.floatingButton;
                                                   FloatingActionButton floatingButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                                                   if (floatingButton != null) {
                                                      id = ViewIds.progressView;
                                                      // Cast to ProgressView, so the view with this id
                                                      // must be that widget class or a subclass.
                                                      ProgressView progressView = (ProgressView) ViewBindings.findChildViewById(rootView, id);
                                                      if (progressView != null) {
                                                         id = ViewIds.composeView2;
                                                         ComposeView composeView2 = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                                         if (composeView2 != null) {
                                                            id = ViewIds.userReportButton;
                                                            FloatingActionButton userReportButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                                                            if (userReportButton != null) {
                                                               id = ViewIds.userReportButtonSpace;
                                                               // The final lookup; only when this Space is found
                                                               // does bind construct the binding.
                                                               Space userReportButtonSpace = (Space) ViewBindings.findChildViewById(rootView, id);
                                                               if (userReportButtonSpace != null) {
                                                                  // constraintLayout fills both the root and
                                                                  // mapContainer slots, matching the field layout of
                                                                  // the constructor.
                                                                  return new MapLayoutBinding(constraintLayout, addContactReportButton, bottomSheet, coordinatorContainer, composeView, constraintLayout, myLocationButton, navigateButton, separatorLine, textView11, dividerView, group, imageView, textView5, textView6, barrier, mapView, floatingButton, progressView, composeView2, userReportButton, userReportButtonSpace);
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // id still holds the last id assigned, which is the one whose lookup returned null, since
      // each assignment comes directly before its lookup.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static MapLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated detached so parent only contributes layout params; addView runs only when
      // attachToParent is true and then needs a non-null parent.
      View view = inflater.inflate(LayoutIds.mapLayout, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return MapLayoutBinding.bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
