/*
 * Binds a layout rooted at a CoordinatorLayout that holds an included app bar, a spacer, an
 * empty-state group with icon and title, a floating action button and an EmptyRecyclerView.
 * inflate builds the view tree and hands it to bind. bind looks up every child by id in a fixed
 * order and throws a NullPointerException naming the first one absent. The root object is exposed
 * both through getRoot() and as the coordinator field.
 */
package app.binding2;

import app.sepa.FlowChange;
import app.sepa.MandateConfirmer;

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

import appbar.AppBarBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScreenBinding implements ViewBinding {
	private final CoordinatorLayout rootView;
	public final AppBarBinding toolbar;
	public final Space spacer;
	public final CoordinatorLayout coordinator;
	public final Group emptyGroup;
	public final ImageView icon;
	public final TextView title;
	public final FloatingActionButton fab;
	public final EmptyRecyclerView list;
	private ScreenBinding(
			CoordinatorLayout rootView,
			AppBarBinding toolbar,
			Space spacer,
			CoordinatorLayout coordinator,
			Group emptyGroup,
			ImageView icon,
			TextView title,
			FloatingActionButton fab,
			EmptyRecyclerView list) {
		this.rootView = rootView;
		this.toolbar = toolbar;
		this.spacer = spacer;
		this.coordinator = coordinator;
		this.emptyGroup = emptyGroup;
		this.icon = icon;
		this.title = title;
		this.fab = fab;
		this.list = list;
	}

	@Override
	public CoordinatorLayout getRoot() {
		return rootView;
	}

	public static ScreenBinding inflate(
			LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflating without attaching and adding the view afterwards keeps the returned view the
		// layout's own root; parent must be non-null when attachToParent is true.
		View root = inflater.inflate(MandateConfirmer.a, parent, false);
			if (attachToParent) {
							parent.addView(root);
						}
		return bind(root);
	}

	public static ScreenBinding bind(View rootView) {
					int id;
						// Lookups run in the order toolbar, spacer, emptyGroup, icon, title, fab,
						// list. The first null check that fails skips to the end of this block
						// with id still set to that view's id, so only the earliest missing view
						// is reported.
						missingId: {
					id = FlowChange.b;
					View toolbar = ViewBindings.findChildViewById(rootView, id);
					if (toolbar != null) {
						// The toolbar child is the root of an included layout, so it is wrapped in
						// its own AppBarBinding rather than kept as a bare View.
						AppBarBinding binding_toolbar = AppBarBinding.bind(toolbar);
						id = FlowChange.c;
						Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
						if (spacer != null) {
							// The cast throws ClassCastException if the inflated root is not a
							// CoordinatorLayout; the same object later fills both rootView and
							// coordinator.
							CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
							id = FlowChange.d;
							Group emptyGroup = (Group) ViewBindings.findChildViewById(rootView, id);
							if (emptyGroup != null) {
								id = FlowChange.e;
								ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
								if (icon != null) {
									id = FlowChange.f;
									TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
									if (title != null) {
										id = FlowChange.g;
										FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
										if (fab != null) {
											id = FlowChange.h;
											EmptyRecyclerView list = (EmptyRecyclerView) ViewBindings.findChildViewById(rootView, id);
											if (list != null) {
												return new ScreenBinding(
														(CoordinatorLayout) rootView,
														binding_toolbar,
														spacer,
														coordinator,
														emptyGroup,
														icon,
														title,
														fab,
														list);
													}
										}
									}
								}
							}
						}
					}
				}
		// getResourceName turns the numeric id into its package:type/name form for the message,
		// and throws Resources.NotFoundException if the id is unknown.
		String missingId = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
