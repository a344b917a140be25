/*
 * Exposes the children of a layout with a LinearLayout root as typed, non-null fields: texts,
 * images and several containers, one holding the accept text. inflate builds the view from its
 * layout resource and binds it, and bind can also be called on a view that already exists. bind
 * looks each child up by id in a fixed order and throws a NullPointerException naming the first
 * absent one, so a returned binding has every field set.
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

import com.torvevex.android.R;

/**
 * The constructor is private, so instances come only from bind, and the public fields are final.
 */
public final class NumcyExpireBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceText;

  /**
   * A RelativeLayout container; its label is bound separately as expireAcceptText.
   */
  @NonNull
  public final RelativeLayout expireAccept;

  @NonNull
  public final TextView expireAcceptText;

  @NonNull
  public final LinearLayout expireBalance;

  @NonNull
  public final TextView expireBalanceText;

  @NonNull
  public final LinearLayout expireFooter;

  @NonNull
  public final ImageView expireFooterImage;

  @NonNull
  public final ImageView expireImage;

  @NonNull
  public final TextView expireMessage;

  @NonNull
  public final TextView expireNumcyFooterTextView;

  @NonNull
  public final TextView expireTitle;

  @NonNull
  public final TextView searchesText;

  /**
   * Most parameters are TextViews, so the compiler cannot catch a swap between them. bind passes
   * arguments in exactly this order, and the constructor stores each in the field of the same
   * name.
   */
  private NumcyExpireBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceText,
      @NonNull RelativeLayout expireAccept, @NonNull TextView expireAcceptText,
      @NonNull LinearLayout expireBalance, @NonNull TextView expireBalanceText,
      @NonNull LinearLayout expireFooter, @NonNull ImageView expireFooterImage,
      @NonNull ImageView expireImage, @NonNull TextView expireMessage,
      @NonNull TextView expireNumcyFooterTextView, @NonNull TextView expireTitle,
      @NonNull TextView searchesText) {
    this.rootView = rootView;
    this.balanceText = balanceText;
    this.expireAccept = expireAccept;
    this.expireAcceptText = expireAcceptText;
    this.expireBalance = expireBalance;
    this.expireBalanceText = expireBalanceText;
    this.expireFooter = expireFooter;
    this.expireFooterImage = expireFooterImage;
    this.expireImage = expireImage;
    this.expireMessage = expireMessage;
    this.expireNumcyFooterTextView = expireNumcyFooterTextView;
    this.expireTitle = expireTitle;
    this.searchesText = searchesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes attachToParent false to the inflater so the returned view is this layout's root, not
   * the parent, while a given parent still shapes the root's layout parameters. If attachToParent
   * is true the view is added afterwards, which needs a non-null parent.
   */
  @NonNull
  public static NumcyExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_numcy_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child throws even though the view is already in
    // the parent.
    return bind(root);
  }

  /**
   * Example: if every id up to expireMessage is present but expireNumcyFooterTextView is not, its
   * lookup returns null and the break leaves id set to R.id.expireNumcyFooterTextView. The thrown
   * message then ends with that id's resource name, and the later expireTitle and searchesText
   * lookups never run.
   */
  @NonNull
  public static NumcyExpireBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.balanceText;
      TextView balanceText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.expireAccept;
      RelativeLayout expireAccept = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expireAccept == null) {
        break missingId;
      }

      id = R.id.expireAcceptText;
      TextView expireAcceptText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expireAcceptText == null) {
        break missingId;
      }

      id = R.id.expireBalance;
      LinearLayout expireBalance = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expireBalance == null) {
        break missingId;
      }

      id = R.id.expireBalanceText;
      TextView expireBalanceText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expireBalanceText == null) {
        break missingId;
      }

      id = R.id.expireFooter;
      LinearLayout expireFooter = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expireFooter == null) {
        break missingId;
      }

      id = R.id.expireFooterImage;
      ImageView expireFooterImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expireFooterImage == null) {
        break missingId;
      }

      id = R.id.expireImage;
      ImageView expireImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expireImage == null) {
        break missingId;
      }

      id = R.id.expireMessage;
      TextView expireMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expireMessage == null) {
        break missingId;
      }

      id = R.id.expireNumcyFooterTextView;
      TextView expireNumcyFooterTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expireNumcyFooterTextView == null) {
        break missingId;
      }

      id = R.id.expireTitle;
      TextView expireTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expireTitle == null) {
        break missingId;
      }

      id = R.id.searchesText;
      TextView searchesText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchesText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException, even though every
      // child was found.
      return new NumcyExpireBinding((LinearLayout) rootView, balanceText, expireAccept,
          expireAcceptText, expireBalance, expireBalanceText, expireFooter, expireFooterImage,
          expireImage, expireMessage, expireNumcyFooterTextView, expireTitle, searchesText);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
