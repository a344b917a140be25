/*
 * Binds one list_item_numcy_sub row, whose root is a RelativeLayout, to typed fields for its nine
 * required child views. inflate creates the row and delegates to bind, which searches the root's
 * descendants by ID in a fixed order. It passes every view found to the private constructor, or
 * stops at the first ID that is absent. A built binding always has every field set, so callers can
 * use the views without null checks.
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
import com.torvevex.android.ui.widgets.AvatarView;

public final class NumcySubItemBinding implements ViewBinding {
	/**
	 * The row's root view; getRoot returns it, and bind obtains it by casting the view it was
	 * given.
	 */
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final RelativeLayout actionsLayout;

	/**
	 * Typed as the project's AvatarView, so the view under R.id.avatar must be that class or a
	 * subclass, or the assignment in bind fails.
	 */
	@NonNull
	public final AvatarView avatar;

	@NonNull
	public final LinearLayout button;

	@NonNull
	public final TextView buttonText;

	@NonNull
	public final TextView commentText;

	@NonNull
	public final RelativeLayout infoLayout;

	@NonNull
	public final TextView name;

	@NonNull
	public final ImageView subCheckImage;

	@NonNull
	public final TextView subInfoText;

	private NumcySubItemBinding(@NonNull RelativeLayout rootView,
			@NonNull RelativeLayout actionsLayout, @NonNull AvatarView avatar,
			@NonNull LinearLayout button, @NonNull TextView buttonText,
			@NonNull TextView commentText, @NonNull RelativeLayout infoLayout,
			@NonNull TextView name, @NonNull ImageView subCheckImage,
			@NonNull TextView subInfoText) {
		this.rootView = rootView;
		this.actionsLayout = actionsLayout;
		this.avatar = avatar;
		this.button = button;
		this.buttonText = buttonText;
		this.commentText = commentText;
		this.infoLayout = infoLayout;
		this.name = name;
		this.subCheckImage = subCheckImage;
		this.subInfoText = subInfoText;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	/**
	 * The inflater gets attachToRoot false so it returns the row itself; parent, if given, only
	 * supplies layout parameters unless attachToParent asks for the add here. For a list row the
	 * usual call passes false.
	 */
	@NonNull
	public static NumcySubItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.list_item_numcy_sub, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * IDs are tried from actionsLayout to subInfoText. With only name and subCheckImage missing,
	 * the first six lookups succeed, id becomes R.id.name, and subCheckImage is never checked.
	 */
	@NonNull
	public static NumcySubItemBinding bind(@NonNull View rootView) {
		// Stops at the first required view that is missing and reports its ID.
		int id;
		missingId: {
			id = R.id.actionsLayout;
			RelativeLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
			if (actionsLayout == null) {
				break missingId;
			}

			id = R.id.avatar;
			// findChildViewById is generic, so a view of the wrong class under this ID throws
			// ClassCastException at this assignment rather than taking the missing-ID path.
			AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
			if (avatar == null) {
				break missingId;
			}

			id = R.id.button;
			LinearLayout button = ViewBindings.findChildViewById(rootView, id);
			if (button == null) {
				break missingId;
			}

			id = R.id.buttonText;
			TextView buttonText = ViewBindings.findChildViewById(rootView, id);
			if (buttonText == null) {
				break missingId;
			}

			id = R.id.commentText;
			TextView commentText = ViewBindings.findChildViewById(rootView, id);
			if (commentText == null) {
				break missingId;
			}

			id = R.id.infoLayout;
			RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
			if (infoLayout == null) {
				break missingId;
			}

			id = R.id.name;
			TextView name = ViewBindings.findChildViewById(rootView, id);
			if (name == null) {
				break missingId;
			}

			id = R.id.subCheckImage;
			ImageView subCheckImage = ViewBindings.findChildViewById(rootView, id);
			if (subCheckImage == null) {
				break missingId;
			}

			id = R.id.subInfoText;
			TextView subInfoText = ViewBindings.findChildViewById(rootView, id);
			if (subInfoText == null) {
				break missingId;
			}

			// Reached only after all nine lookups succeed; a root that is not a RelativeLayout
			// throws ClassCastException here.
			return new NumcySubItemBinding((RelativeLayout) rootView, actionsLayout, avatar, button,
					buttonText, commentText, infoLayout, name, subCheckImage, subInfoText);
		}
		// Resolves the ID to its full resource name for the message; the exception type is
		// NullPointerException even though no null is dereferenced.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
