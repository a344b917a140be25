/*
 * Inflates or binds a ConstraintLayout-rooted layout with a close image, a background image, a
 * title and a details text. content is the root itself rather than a looked-up child, so bind
 * searches for only four ids before building the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class LayoutDetailsClickbaitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionClose;

  @NonNull
  public final AppCompatTextView actionOpenDetails;

  @NonNull
  public final AppCompatImageView background;

  /**
   * Same object as the root view; bind takes it by cast, so it can never be the cause of a
   * missing-view exception.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView titleText;

  private LayoutDetailsClickbaitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionClose, @NonNull AppCompatTextView actionOpenDetails,
      @NonNull AppCompatImageView background, @NonNull ConstraintLayout content,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionOpenDetails = actionOpenDetails;
    this.background = background;
    this.content = content;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailsClickbaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that inflate hands bind the layout root, not the parent.
    View root = inflater.inflate(R.layout.layout_details_clickbait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailsClickbaitBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Lookups follow field order with content skipped; for a layout missing background,
      // actionClose and actionOpenDetails are found and id is left at R.id.background.
      id = R.id.actionClose;
      AppCompatImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.actionOpenDetails;
      AppCompatTextView actionOpenDetails = ViewBindings.findChildViewById(rootView, id);
      if (actionOpenDetails == null) {
        break missingId;
      }

      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // No lookup or null check here: content is rootView cast to ConstraintLayout, and the cast
      // throws ClassCastException for another root type.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutDetailsClickbaitBinding((ConstraintLayout) rootView, actionClose,
          actionOpenDetails, background, content, titleText);
    }
    // Only reached after a break, when id holds the first missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
