/*
 * Gives typed access to the views of the dialog_show_avatar layout. inflate builds the tree and
 * passes its root to bind, which resolves each child by id and hands them to the private
 * constructor, whose final fields are then fixed. A missing child ends binding with a
 * NullPointerException that names its id, so a layout edit that drops or renames an id fails at
 * bind time rather than later at use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AvatarDialogBinding implements ViewBinding {
  /**
   * Same object as rootLayout; kept private and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final AppCompatImageView blur;

  @NonNull
  public final CardView blurLayout;

  /**
   * Looked up as btnChange; closeButton, buttonLayout and reportButton likewise come from
   * btnClose, btnLayout and btnReport, so search the layout by id, not by field name.
   */
  @NonNull
  public final TextView changeButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final AppCompatImageView reportButton;

  /**
   * The root view itself, cast rather than looked up, so no missing-view check applies to it.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatImageView cover;

  /**
   * Four parameters share the AppCompatImageView type, so swapping two of them at the call in bind
   * would still compile and put the wrong view in a field.
   */
  private AvatarDialogBinding(@NonNull RelativeLayout root, @NonNull CircleImageView avatar,
      @NonNull AppCompatImageView blur, @NonNull CardView blurLayout,
      @NonNull TextView changeButton, @NonNull AppCompatImageView closeButton,
      @NonNull RelativeLayout buttonLayout, @NonNull AppCompatImageView reportButton,
      @NonNull RelativeLayout rootLayout, @NonNull AppCompatImageView cover) {
    this.root = root;
    this.avatar = avatar;
    this.blur = blur;
    this.blurLayout = blurLayout;
    this.changeButton = changeButton;
    this.closeButton = closeButton;
    this.buttonLayout = buttonLayout;
    this.reportButton = reportButton;
    this.rootLayout = rootLayout;
    this.cover = cover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates detached so the parent can still supply layout params, then adds the root by hand
   * when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static AvatarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_show_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarDialogBinding bind(@NonNull View rootView) {
    // Finds each required child view in turn; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out with id still set to the id just tried, which the code after the
    // block turns into the message.
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.blur;
      AppCompatImageView blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.blurLayout;
      CardView blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      id = R.id.btnChange;
      TextView changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.btnReport;
      AppCompatImageView reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, before cover is looked
      // up.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.cover;
      AppCompatImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      return new AvatarDialogBinding((RelativeLayout) rootView, avatar, blur, blurLayout,
          changeButton, closeButton, buttonLayout, reportButton, rootLayout, cover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
