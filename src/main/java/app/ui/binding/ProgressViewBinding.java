/*
 * Binds an already created progress view, which has no inflate method, into typed fields for its
 * inner layout, two progress images and two texts. bind reads five children by id in order and
 * throws naming the first id it cannot find. The container field and getRoot both return the root
 * view itself, so there is no separate container child among the lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ProgressViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final AppCompatImageView progressColorful;

  @NonNull
  public final AppCompatImageView progressGray;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView loadingText;

  private ProgressViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout progressLayout,
      @NonNull AppCompatImageView progressColorful,
      @NonNull AppCompatImageView progressGray,
      @NonNull AppCompatTextView descriptionText, @NonNull AppCompatTextView loadingText) {
    this.rootView = rootView;
    this.container = container;
    this.progressLayout = progressLayout;
    this.progressColorful = progressColorful;
    this.progressGray = progressGray;
    this.descriptionText = descriptionText;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when all children exist; the same object is cast again at the
      // constructor call.
      ConstraintLayout rootAlias = (ConstraintLayout) rootView;

      id = R.id.clProgress;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.ivProgressColorful;
      AppCompatImageView progressColorfulImage = ViewBindings.findChildViewById(rootView, id);
      if (progressColorfulImage == null) {
        break missingId;
      }

      // Fields are not named after these ids: ivProgressColorful fills progressColorful and
      // ivProgressNotColorful fills progressGray.
      id = R.id.ivProgressNotColorful;
      AppCompatImageView progressNotColorfulImage = ViewBindings.findChildViewById(rootView, id);
      if (progressNotColorfulImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // tvTitle is passed as the last constructor argument and so is stored in loadingText, not in
      // a field named after the title.
      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ProgressViewBinding((ConstraintLayout) rootView, rootAlias, progressLayout,
          progressColorfulImage, progressNotColorfulImage, descriptionText, titleText);
    }
    // Reports only the first missing id; the lookups after it never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
