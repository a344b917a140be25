/*
 * Wraps the list_item_profile_loader layout, whose ConstraintLayout root is the only view the
 * binding keeps; no child views are looked up. inflate creates the root, and bind checks and casts
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torvevex.android.R;

public final class ProfileLoaderItemBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	private ProfileLoaderItemBinding(@NonNull ConstraintLayout rootView) {
		this.rootView = rootView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ProfileLoaderItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot false makes the inflater return the layout root; attachToParent true then
		// adds it and needs a non-null parent.
		View root = inflater.inflate(R.layout.list_item_profile_loader, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ProfileLoaderItemBinding bind(@NonNull View rootView) {
		// The @NonNull annotation is not enforced at runtime, so this explicit check gives a clear
		// NullPointerException before the cast.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		return new ProfileLoaderItemBinding((ConstraintLayout) rootView);
	}
}
