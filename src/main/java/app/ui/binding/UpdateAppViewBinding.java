/*
 * Binds widget_update_app_view, whose root is a LinearLayout, to four required child views.
 * inflate builds the tree and passes the root to bind, which finds each child by ID in a fixed
 * order. It builds the binding only when all four are present; otherwise it throws naming the
 * first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class UpdateAppViewBinding implements ViewBinding {
	/**
	 * Returned by getRoot; because its type is LinearLayout, bind can only accept a root of that
	 * class.
	 */
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final RelativeLayout updateAppBody;

	@NonNull
	public final ImageView updateAppImage;

	@NonNull
	public final ImageView updateAppShevron;

	@NonNull
	public final TextView updateAppTitle;

	private UpdateAppViewBinding(@NonNull LinearLayout rootView,
			@NonNull RelativeLayout updateAppBody, @NonNull ImageView updateAppImage,
			@NonNull ImageView updateAppShevron, @NonNull TextView updateAppTitle) {
		this.rootView = rootView;
		this.updateAppBody = updateAppBody;
		this.updateAppImage = updateAppImage;
		this.updateAppShevron = updateAppShevron;
		this.updateAppTitle = updateAppTitle;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * The inflater returns the root itself because attachToRoot is false, and parent only lends
	 * layout parameters. The explicit addView runs when attachToParent is true and then requires a
	 * non-null parent.
	 */
	@NonNull
	public static UpdateAppViewBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.widget_update_app_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static UpdateAppViewBinding bind(@NonNull View rootView) {
		// Stops at the first required view that is missing and reports its ID.
		int id;
		// A failed lookup breaks to the throw with id set to that view's ID. For example, a
		// missing title leaves id as R.id.updateAppTitle.
		missingId: {
			id = R.id.updateAppBody;
			RelativeLayout updateAppBody = ViewBindings.findChildViewById(rootView, id);
			if (updateAppBody == null) {
				break missingId;
			}

			id = R.id.updateAppImage;
			ImageView updateAppImage = ViewBindings.findChildViewById(rootView, id);
			if (updateAppImage == null) {
				break missingId;
			}

			id = R.id.updateAppShevron;
			ImageView updateAppShevron = ViewBindings.findChildViewById(rootView, id);
			if (updateAppShevron == null) {
				break missingId;
			}

			id = R.id.updateAppTitle;
			TextView updateAppTitle = ViewBindings.findChildViewById(rootView, id);
			if (updateAppTitle == null) {
				break missingId;
			}

			// Runs after all four lookups succeed; a root that is not a LinearLayout throws
			// ClassCastException here.
			return new UpdateAppViewBinding((LinearLayout) rootView, updateAppBody, updateAppImage,
					updateAppShevron, updateAppTitle);
		}
		// getResourceName expands the failed numeric ID to its full resource name, which becomes
		// the only detail in the exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
