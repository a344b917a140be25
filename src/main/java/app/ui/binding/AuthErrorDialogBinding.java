/*
 * Holds typed references to the views of the dialog_auth_error layout so callers need no further
 * ID lookups. inflate builds the view tree and passes its root to bind, which finds seven required
 * child views by ID and hands them, with the root, to the private constructor. getRoot returns
 * that root for placing in a dialog or parent. bind throws instead of returning a partial binding
 * if the layout lacks any of these IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.VersionTextView;

public final class AuthErrorDialogBinding implements ViewBinding {
	/**
	 * Private, and exposed only through getRoot; bind casts it from the view it was given, so it
	 * is the same object the caller inflated or passed in.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppCompatTextView btnRetry;

	@NonNull
	public final AppCompatImageView icClose;

	@NonNull
	public final AppCompatImageView ivOwl;

	@NonNull
	public final LinearLayoutCompat llLoginProblemConnect;

	@NonNull
	public final AppCompatTextView tvDescription;

	@NonNull
	public final AppCompatTextView tvTitle;

	@NonNull
	public final VersionTextView versionView;

	private AuthErrorDialogBinding(@NonNull ConstraintLayout rootView,
			@NonNull AppCompatTextView btnRetry, @NonNull AppCompatImageView icClose,
			@NonNull AppCompatImageView ivOwl, @NonNull LinearLayoutCompat llLoginProblemConnect,
			@NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvTitle,
			@NonNull VersionTextView versionView) {
		this.rootView = rootView;
		this.btnRetry = btnRetry;
		this.icClose = icClose;
		this.ivOwl = ivOwl;
		this.llLoginProblemConnect = llLoginProblemConnect;
		this.tvDescription = tvDescription;
		this.tvTitle = tvTitle;
		this.versionView = versionView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * The inflater always gets attachToRoot false, so it returns the inflated root itself while a
	 * non-null parent still supplies layout parameters; the add to parent happens afterwards.
	 * attachToParent true needs a non-null parent.
	 */
	@NonNull
	public static AuthErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.dialog_auth_error, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Lookups run from btnRetry to versionView, so only the earliest missing ID is reported: with
	 * ivOwl and tvTitle both absent, id is R.id.ivOwl at the break and tvTitle is never searched.
	 */
	@NonNull
	public static AuthErrorDialogBinding bind(@NonNull View rootView) {
		// Stops at the first required view that is missing and reports its ID.
		int id;
		missingId: {
			id = R.id.btnRetry;
			AppCompatTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
			if (btnRetry == null) {
				break missingId;
			}

			id = R.id.icClose;
			AppCompatImageView icClose = ViewBindings.findChildViewById(rootView, id);
			if (icClose == null) {
				break missingId;
			}

			id = R.id.ivOwl;
			AppCompatImageView ivOwl = ViewBindings.findChildViewById(rootView, id);
			if (ivOwl == null) {
				break missingId;
			}

			id = R.id.llLoginProblemConnect;
			LinearLayoutCompat llLoginProblemConnect = ViewBindings.findChildViewById(rootView, id);
			if (llLoginProblemConnect == null) {
				break missingId;
			}

			id = R.id.tvDescription;
			AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
			if (tvDescription == null) {
				break missingId;
			}

			id = R.id.tvTitle;
			AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			id = R.id.versionView;
			VersionTextView versionView = ViewBindings.findChildViewById(rootView, id);
			if (versionView == null) {
				break missingId;
			}

			// Reached only when all seven lookups succeed; the cast throws ClassCastException if
			// the root is not a ConstraintLayout.
			return new AuthErrorDialogBinding((ConstraintLayout) rootView, btnRetry, icClose, ivOwl,
					llLoginProblemConnect, tvDescription, tvTitle, versionView);
		}
		// Turns the numeric ID into its full package:type/entry name so the message is readable.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
