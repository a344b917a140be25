/*
 * Gives typed access to the views of the loader dialog, but only through bind. bind takes an
 * already inflated root and finds twelve required children by id in a fixed order. It either
 * returns an instance holding all of them or throws, naming the first id it could not find.
 * Several fields have names that differ from the ids they are found under. The order of the
 * constructor's parameters is what maps each found view to its field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.torvevex.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoaderDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnCancel;

  @NonNull
  public final AppCompatTextView btnShow;

  /**
   * Found under R.id.clAllowMain, not under an id of its own name.
   */
  @NonNull
  public final ConstraintLayout acceptLayout;

  /**
   * Found under R.id.clLoaderMain.
   */
  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final ConstraintLayout clProgress;

  /**
   * Found under R.id.ivProgressColorful; plainProgress below comes from
   * R.id.ivProgressNotColorful.
   */
  @NonNull
  public final AppCompatImageView colorfulProgress;

  @NonNull
  public final AppCompatImageView plainProgress;

  @NonNull
  public final AppCompatImageView mainImage;

  /**
   * Found under R.id.progressTv.
   */
  @NonNull
  public final AppCompatTextView loadingText;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Found under R.id.tvDescription, although the field has a different name.
   */
  @NonNull
  public final AppCompatTextView syncHint;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LoaderDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnCancel, @NonNull AppCompatTextView btnShow,
      @NonNull ConstraintLayout acceptLayout, @NonNull ConstraintLayout progressLayout,
      @NonNull ConstraintLayout clProgress, @NonNull AppCompatImageView colorfulProgress,
      @NonNull AppCompatImageView plainProgress, @NonNull AppCompatImageView mainImage,
      @NonNull AppCompatTextView loadingText, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView syncHint, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnShow = btnShow;
    this.acceptLayout = acceptLayout;
    this.progressLayout = progressLayout;
    this.clProgress = clProgress;
    this.colorfulProgress = colorfulProgress;
    this.plainProgress = plainProgress;
    this.mainImage = mainImage;
    this.loadingText = loadingText;
    this.scrollView = scrollView;
    this.syncHint = syncHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no inflate method, so the caller inflates the layout itself and passes the root
   * here. That root must be a ConstraintLayout, or the cast in the return statement throws
   * ClassCastException even after all twelve lookups succeed.
   */
  @NonNull
  public static LoaderDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so on a break it names the first absent view in this
    // order. For example, if mainImage were missing, the seven views before it are found and
    // thrown away, and the error names mainImage.
    missingId: {
      id = R.id.btnCancel;
      MaterialCardView btnCancel = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnShow;
      AppCompatTextView btnShow = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.clAllowMain;
      ConstraintLayout clAllowMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clAllowMain == null) {
        break missingId;
      }

      id = R.id.clLoaderMain;
      ConstraintLayout clLoaderMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clLoaderMain == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ConstraintLayout clProgress = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.ivProgressColorful;
      AppCompatImageView ivProgressColorful = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProgressColorful == null) {
        break missingId;
      }

      id = R.id.ivProgressNotColorful;
      AppCompatImageView ivProgressNotColorful = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProgressNotColorful == null) {
        break missingId;
      }

      id = R.id.mainImage;
      AppCompatImageView mainImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.progressTv;
      AppCompatTextView progressTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument position decides the field. clAllowMain becomes acceptLayout, clLoaderMain
      // becomes progressLayout, ivProgressColorful becomes colorfulProgress, ivProgressNotColorful
      // becomes plainProgress, progressTv becomes loadingText, and tvDescription becomes syncHint.
      // Reordering these arguments would swap fields of the same type with no compile error.
      return new LoaderDialogBinding((ConstraintLayout) rootView, btnCancel, btnShow, clAllowMain,
          clLoaderMain, clProgress, ivProgressColorful, ivProgressNotColorful, mainImage,
          progressTv, scrollView, tvDescription, tvTitle);
    }
    // Only reached through a break, with id left on the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
