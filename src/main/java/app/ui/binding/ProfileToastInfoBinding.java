/*
 * Exposes the children of a card-rooted layout as typed, non-null fields: two images, three texts
 * and a constraint barrier, plus the card root itself. inflate builds the layout and binds it, and
 * bind can also wrap an existing view. bind looks each child up by id and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;

import com.torvevex.android.R;

public final class ProfileToastInfoBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView actionRules;

  @NonNull
  public final Barrier barrier;

  /**
   * Same object as the root returned by getRoot, since bind casts rootView instead of looking it
   * up.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imageAction;

  @NonNull
  public final AppCompatTextView mainText;

  @NonNull
  public final AppCompatTextView text;

  /**
   * card sits between imageAction and mainText here, not in field order. image and imageAction
   * share a type, as do mainText, text and actionRules, so bind must keep this exact argument
   * order.
   */
  private ProfileToastInfoBinding(@NonNull CardView rootView, @NonNull AppCompatTextView actionRules,
      @NonNull Barrier barrier, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView imageAction, @NonNull CardView card,
      @NonNull AppCompatTextView mainText, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.actionRules = actionRules;
    this.barrier = barrier;
    this.image = image;
    this.imageAction = imageAction;
    this.card = card;
    this.mainText = mainText;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so the view returned is the card itself, then attaches it manually; parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static ProfileToastInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_profile_toast_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileToastInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionRules;
      AppCompatTextView actionRules = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionRules == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageAction;
      AppCompatImageView imageAction = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      // Cast from the root, so it adds no lookup and cannot trigger the missing-view path; a root
      // that is not a CardView throws ClassCastException here.
      CardView card = (CardView) rootView;

      id = R.id.mainText;
      AppCompatTextView mainText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ProfileToastInfoBinding((CardView) rootView, actionRules, barrier, image,
          imageAction, card, mainText, text);
    }
    // id is the id last set before the break, so the message names the view whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
