/*
 * Binds the dialog_profile_numbers layout: inflate creates the tree, and bind finds the single
 * required RecyclerView under the ConstraintLayout root. It builds the binding from both views, or
 * throws a NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ProfileNumbersDialogBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final RecyclerView numbersList;

	private ProfileNumbersDialogBinding(@NonNull ConstraintLayout rootView,
			@NonNull RecyclerView numbersList) {
		this.rootView = rootView;
		this.numbersList = numbersList;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ProfileNumbersDialogBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot false keeps the return value the inflated root, which bind needs; the add
		// to parent happens afterwards only if requested, with parent non-null.
		View root = inflater.inflate(R.layout.dialog_profile_numbers, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ProfileNumbersDialogBinding bind(@NonNull View rootView) {
		// Stops if the required view is missing and reports its ID.
		int id;
		// With only one lookup, id at the throw is always R.id.numbersList.
		missingId: {
			id = R.id.numbersList;
			RecyclerView numbersList = ViewBindings.findChildViewById(rootView, id);
			if (numbersList == null) {
				break missingId;
			}

			// The cast throws ClassCastException if the given root is not a ConstraintLayout; this
			// check happens after the RecyclerView lookup succeeds.
			return new ProfileNumbersDialogBinding((ConstraintLayout) rootView, numbersList);
		}
		// Converts the numeric ID into its package:type/entry name for the exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
