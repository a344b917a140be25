/*
 * Keeps typed references to the views of the list_item_names layout so callers reach them without
 * repeated lookups. inflate builds the view tree and hands its root to bind, which finds each of
 * fifteen required children by id, throws if any is absent, and passes them all to the private
 * constructor. Because that constructor is reached only from bind after every lookup succeeds,
 * each public field is non-null for the object's life, and getRoot returns the FrameLayout passed
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.ScrollingTextView;
import com.rey.material.widget.FrameLayout;
import com.rey.material.widget.RelativeLayout;

public final class ListItemNamesBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed only through getRoot, whose return type narrows
   * ViewBinding's View to the com.rey.material FrameLayout.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatTextView actionDislike;

  @NonNull
  public final AppCompatTextView actionEditName;

  @NonNull
  public final AppCompatTextView actionLike;

  /**
   * The three other action fields are text views, but this one is an image view and has no text to
   * set.
   */
  @NonNull
  public final AppCompatImageView actionTranslate;

  @NonNull
  public final RelativeLayout blurView;

  @NonNull
  public final AppCompatImageView claim;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final AppCompatImageView countImage;

  @NonNull
  public final AppCompatTextView countText;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayoutCompat header;

  @NonNull
  public final AppCompatImageView loaderGif;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final AppCompatTextView moreText;

  @NonNull
  public final ScrollingTextView name;

  /**
   * Stores references without checks because bind has already found each one. Argument order must
   * match bind's call, since many parameters share a type and a swap would still compile.
   */
  private ListItemNamesBinding(@NonNull FrameLayout root,
      @NonNull AppCompatTextView actionDislike, @NonNull AppCompatTextView actionEditName,
      @NonNull AppCompatTextView actionLike, @NonNull AppCompatImageView actionTranslate,
      @NonNull RelativeLayout blurView, @NonNull AppCompatImageView claim,
      @NonNull RelativeLayout contentLayout, @NonNull AppCompatImageView countImage,
      @NonNull AppCompatTextView countText, @NonNull View divider,
      @NonNull LinearLayoutCompat header, @NonNull AppCompatImageView loaderGif,
      @NonNull RelativeLayout loadingContainer, @NonNull AppCompatTextView moreText,
      @NonNull ScrollingTextView name) {
    this.root = root;
    this.actionDislike = actionDislike;
    this.actionEditName = actionEditName;
    this.actionLike = actionLike;
    this.actionTranslate = actionTranslate;
    this.blurView = blurView;
    this.claim = claim;
    this.contentLayout = contentLayout;
    this.countImage = countImage;
    this.countText = countText;
    this.divider = divider;
    this.header = header;
    this.loaderGif = loaderGif;
    this.loadingContainer = loadingContainer;
    this.moreText = moreText;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemNamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, even when attaching, keeps the returned view the item itself rather than
    // parent, while parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.list_item_names, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNamesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.actionDislike;
      // findChildViewById searches only the children of rootView and their descendants, so a
      // rootView that is not a ViewGroup yields null here and is reported as missing
      // actionDislike. A view with this id but another class fails with ClassCastException at this
      // assignment.
      AppCompatTextView actionDislike = ViewBindings.findChildViewById(rootView, id);
      if (actionDislike == null) {
        break missingId;
      }

      id = R.id.actionEditName;
      AppCompatTextView actionEditName = ViewBindings.findChildViewById(rootView, id);
      if (actionEditName == null) {
        break missingId;
      }

      id = R.id.actionLike;
      AppCompatTextView actionLike = ViewBindings.findChildViewById(rootView, id);
      if (actionLike == null) {
        break missingId;
      }

      id = R.id.actionTranslate;
      AppCompatImageView actionTranslate = ViewBindings.findChildViewById(rootView, id);
      if (actionTranslate == null) {
        break missingId;
      }

      id = R.id.blurView;
      RelativeLayout blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: with both claim and name absent, the break here
      // fires first and name is never checked.
      id = R.id.claim;
      AppCompatImageView claim = ViewBindings.findChildViewById(rootView, id);
      if (claim == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.countImage;
      AppCompatImageView countImage = ViewBindings.findChildViewById(rootView, id);
      if (countImage == null) {
        break missingId;
      }

      id = R.id.countText;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayoutCompat header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loaderGif;
      AppCompatImageView loaderGif = ViewBindings.findChildViewById(rootView, id);
      if (loaderGif == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      RelativeLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.moreText;
      AppCompatTextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.name;
      ScrollingTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root of another class throws
      // ClassCastException here rather than the missing-view error.
      return new ListItemNamesBinding((FrameLayout) rootView, actionDislike, actionEditName,
          actionLike, actionTranslate, blurView, claim, contentLayout, countImage, countText,
          divider, header, loaderGif, loadingContainer, moreText, name);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // the number into its full package:type/entry name, so a missing claim is reported by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
