/*
 * Inflates or binds the poll layout: a loader image and a question container found by id, plus
 * content, which is the ConstraintLayout root itself. inflate and bind share one path that ends in
 * the private constructor once both children are present.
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

public final class LayoutPollViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLoader;

  @NonNull
  public final LinearLayoutCompat pollQuestionContainer;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout content;

  private LayoutPollViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLoader,
      @NonNull LinearLayoutCompat pollQuestionContainer, @NonNull ConstraintLayout content) {
    this.rootView = rootView;
    this.ivLoader = ivLoader;
    this.pollQuestionContainer = pollQuestionContainer;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attaching happens below so the returned view is the
    // layout root.
    View root = inflater.inflate(R.layout.layout_poll_view, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPollViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in id.
    int id;
    // Only ivLoader and pollQuestionContainer are looked up; if ivLoader is missing,
    // pollQuestionContainer is never searched.
    missingId: {
      id = R.id.ivLoader;
      AppCompatImageView ivLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivLoader == null) {
        break missingId;
      }

      id = R.id.pollQuestionContainer;
      LinearLayoutCompat pollQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (pollQuestionContainer == null) {
        break missingId;
      }

      // Taken from the root by cast, so it needs no null check.
      ConstraintLayout content = (ConstraintLayout) rootView;

      return new LayoutPollViewBinding((ConstraintLayout) rootView, ivLoader, pollQuestionContainer,
          content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
