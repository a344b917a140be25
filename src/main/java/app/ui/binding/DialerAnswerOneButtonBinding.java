/*
 * Binds the widget_dialer_answer_one_button layout: inflate builds the view tree, and bind looks
 * up three required child views by ID under the ConstraintLayout root and stores them in public
 * final fields. A missing child makes bind throw a NullPointerException naming that ID rather than
 * leave a field null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class DialerAnswerOneButtonBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppCompatImageView actionEnd;

	@NonNull
	public final LinearLayoutCompat actionMiddle;

	@NonNull
	public final AppCompatImageView actionStart;

	private DialerAnswerOneButtonBinding(@NonNull ConstraintLayout rootView,
			@NonNull AppCompatImageView actionEnd, @NonNull LinearLayoutCompat actionMiddle,
			@NonNull AppCompatImageView actionStart) {
		this.rootView = rootView;
		this.actionEnd = actionEnd;
		this.actionMiddle = actionMiddle;
		this.actionStart = actionStart;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates with attachToRoot false so the returned view is the layout root, not the parent,
	 * then adds it to parent only when asked; that case needs a non-null parent.
	 */
	@NonNull
	public static DialerAnswerOneButtonBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.widget_dialer_answer_one_button, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * The order is actionEnd, actionMiddle, actionStart. For example, if actionMiddle and
	 * actionStart are both missing, the message names actionMiddle only.
	 */
	@NonNull
	public static DialerAnswerOneButtonBinding bind(@NonNull View rootView) {
		// Stops at the first required view that is missing and reports its ID.
		int id;
		missingId: {
			id = R.id.actionEnd;
			AppCompatImageView actionEnd = ViewBindings.findChildViewById(rootView, id);
			if (actionEnd == null) {
				break missingId;
			}

			id = R.id.actionMiddle;
			LinearLayoutCompat actionMiddle = ViewBindings.findChildViewById(rootView, id);
			if (actionMiddle == null) {
				break missingId;
			}

			id = R.id.actionStart;
			AppCompatImageView actionStart = ViewBindings.findChildViewById(rootView, id);
			if (actionStart == null) {
				break missingId;
			}

			// The cast to ConstraintLayout throws ClassCastException if bind was given a root of
			// another type.
			return new DialerAnswerOneButtonBinding((ConstraintLayout) rootView, actionEnd,
					actionMiddle, actionStart);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
