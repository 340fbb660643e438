/*
 * Binds a layout whose root ConstraintLayout holds a back button and a title text view. inflate
 * builds the view tree and passes it to bind, which finds both children by id. If a child is
 * missing, bind throws a NullPointerException naming the first id it could not find.
 */
package app.binding2;

import app.sepa.FlowChange;
import app.sepa.MandateConfirmer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBinding implements ViewBinding {
	private final ConstraintLayout rootView;
	public final ImageButton backButton;
	public final ConstraintLayout content;
	public final TextView title;
	private ItemBinding(
			ConstraintLayout rootView,
			ImageButton backButton,
			ConstraintLayout content,
			TextView title) {
		this.rootView = rootView;
		this.backButton = backButton;
		this.content = content;
		this.title = title;
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static ItemBinding inflate(
			LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToParent false keeps the returned view the layout's own root rather
		// than the parent; when attaching is requested, parent must be non-null.
		View root = inflater.inflate(MandateConfirmer.b, parent, false);
			if (attachToParent) {
							parent.addView(root);
						}
		return bind(root);
	}

	public static ItemBinding bind(View rootView) {
					int id;
						// id always holds the id last tried, so a failed lookup that falls out of
						// this block leaves the missing view's id for the error message.
						missingId: {
					id = FlowChange.a;
					ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
					if (backButton != null) {
						ConstraintLayout content = (ConstraintLayout) rootView;
						id = FlowChange.i;
						TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
						if (title != null) {
							return new ItemBinding(
									(ConstraintLayout) rootView,
									backButton,
									content,
									title);
								}
					}
				}
		String missingId = rootView.getResources().getResourceName(id);
				throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
